/*
 * Registers coroutine contexts, coroutine scopes and an RxJava IO scheduler with Koin under named
 * qualifiers, so other modules look them up through these qualifier fields. Each scope definition
 * fetches its context from the same container when it is requested. Every definition is a factory,
 * so each lookup runs its lambda again.
 */
package app.di3

import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import kotlin.coroutines.CoroutineContext

internal object CoroutineModule : ModuleDefinition {

    @JvmField
    internal val ioContextName = named("NAMED_GVP_IO_CONTEXT")
    @JvmField
    internal val mainContextName = named("NAMED_GVP_MAIN_CONTEXT")
    @JvmField
    internal val defaultContextName = named("NAMED_GVP_DEFAULT_CONTEXT")

    @JvmField
    internal val defaultScopeName = named("NAMED_GVP_DEFAULT_SCOPE")
    @JvmField
    internal val mainScopeName = named("NAMED_GVP_MAIN_SCOPE")
    @JvmField
    internal val ioScopeName = named("NAMED_GVP_IO_SCOPE")

    @JvmField
    internal val rxIoSchedulerName = named("NAMED_GVP_RX_IO_SCHEDULER")

    // The IO context and the default scope under the names their users look them up by.
    @JvmField internal val IO_DISPATCHER = ioContextName
    @JvmField internal val io = ioContextName
    @JvmField internal val ioContext = ioContextName
    @JvmField internal val ioContextQualifier = ioContextName
    @JvmField internal val ioDispatcher = ioContextName
    @JvmField internal val ioQualifier = ioContextName
    @JvmField internal val scope = defaultScopeName
    @JvmField internal val scopeQualifier = defaultScopeName

    override fun module(): Module = module {
        // The dispatchers are shared objects of the coroutine library, so each lookup returns the
        // same dispatcher.
        factory<CoroutineContext>(ioContextName) { Dispatchers.IO }
        factory<CoroutineContext>(mainContextName) { Dispatchers.Main }
        factory<CoroutineContext>(defaultContextName) { Dispatchers.Default }

        // Each scope is built on the context registered under the matching name
        factory(defaultScopeName) {
            CoroutineScope(get<CoroutineContext>(defaultContextName))
        }
        factory(mainScopeName) {
            CoroutineScope(get<CoroutineContext>(mainContextName))
        }
        factory(ioScopeName) {
            CoroutineScope(get<CoroutineContext>(ioContextName))
        }
        // Schedulers.io() returns RxJava's shared IO scheduler, so no new thread pool is made per
        // lookup.
        factory<Scheduler>(rxIoSchedulerName) { Schedulers.io() }
    }

}

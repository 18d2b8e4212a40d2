/*
 * Registers Koin definitions for the three coroutine dispatchers, for coroutine scopes built on
 * them and for RxJava's IO scheduler, each under one of the named qualifiers held on this object.
 * Several definitions share a type, so callers must pass the qualifier to pick one. The scope
 * factories resolve their dispatcher through the context qualifiers at lookup time.
 */
package app.di4

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module

object CoroutineModule : ModuleProvider {
    @JvmField
    val ioContextName = named("NAMED_IO_CONTEXT")
    @JvmField
    val mainContextName = named("NAMED_MAIN_CONTEXT")
    @JvmField
    val defaultContextName = named("NAMED_DEFAULT_CONTEXT")
    @JvmField
    val defaultScopeName = named("NAMED_DEFAULT_SCOPE")
    @JvmField
    val mainScopeName = named("NAMED_MAIN_SCOPE")
    @JvmField
    val ioScopeName = named("NAMED_IO_SCOPE")
    @JvmField
    val rxIoSchedulerName = named("NAMED_RX_IO_SCHEDULER")

    override fun module(): Module {
        return module {
            // Each entry saves a factory definition under its named qualifier in the root scope
            rootScope.let { rootScope ->
                val options = makeOptions(false)
                // Kind.Factory runs the lambda on every lookup, but for a dispatcher it hands back
                // the same shared Dispatchers.IO object each time.
                rootScope.save(BeanDefinition<kotlin.coroutines.CoroutineContext>(rootScope, kotlin.coroutines.CoroutineContext::class, ioContextName, { Dispatchers.IO }, Kind.Factory, emptyList(), options))
            }
            rootScope.let { rootScope ->
                val options = makeOptions(false)
                // Dispatchers.Main is touched only when this factory runs, so a missing
                // main-dispatcher implementation fails at lookup, not at module creation.
                rootScope.save(BeanDefinition<kotlin.coroutines.CoroutineContext>(rootScope, kotlin.coroutines.CoroutineContext::class, mainContextName, { Dispatchers.Main }, Kind.Factory, emptyList(), options))
            }
            rootScope.let { rootScope ->
                val options = makeOptions(false)
                rootScope.save(BeanDefinition<kotlin.coroutines.CoroutineContext>(rootScope, kotlin.coroutines.CoroutineContext::class, defaultContextName, { Dispatchers.Default }, Kind.Factory, emptyList(), options))
            }

            rootScope.let { rootScope ->
                val options = makeOptions(false)
                rootScope.save(BeanDefinition<CoroutineScope>(rootScope, CoroutineScope::class, defaultScopeName, {
                    // The dispatcher is fetched by its qualifier only when this factory runs, so
                    // the order of definitions here does not matter. The dispatcher carries no
                    // Job, so CoroutineScope adds a fresh one, and each lookup yields an
                    // independent scope whose cancellation leaves the others running.
                    CoroutineScope(get<kotlin.coroutines.CoroutineContext>(kotlin.coroutines.CoroutineContext::class, defaultContextName, null))
                }, Kind.Factory, emptyList(), options))
            }
            rootScope.let { rootScope ->
                val options = makeOptions(false)
                rootScope.save(BeanDefinition<CoroutineScope>(rootScope, CoroutineScope::class, mainScopeName, {
                    CoroutineScope(get<kotlin.coroutines.CoroutineContext>(kotlin.coroutines.CoroutineContext::class, mainContextName, null))
                }, Kind.Factory, emptyList(), options))
            }
            rootScope.let { rootScope ->
                val options = makeOptions(false)
                rootScope.save(BeanDefinition<CoroutineScope>(rootScope, CoroutineScope::class, ioScopeName, {
                    CoroutineScope(get<kotlin.coroutines.CoroutineContext>(kotlin.coroutines.CoroutineContext::class, ioContextName, null))
                }, Kind.Factory, emptyList(), options))
            }
            rootScope.let { rootScope ->
                val options = makeOptions(false)
                // Schedulers.io() returns RxJava's shared IO scheduler, so every factory lookup
                // gets the same instance.
                rootScope.save(BeanDefinition<io.reactivex.Scheduler>(rootScope, io.reactivex.Scheduler::class, rxIoSchedulerName, {
                    io.reactivex.schedulers.Schedulers.io()
                }, Kind.Factory, emptyList(), options))
            }
        }
    }
}

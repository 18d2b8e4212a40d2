package app.di4

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope

object CoroutineModule : ModuleProvider {
    @JvmField
    val ioContextName = tz.b_2.b("NAMED_IO_CONTEXT")
    @JvmField
    val mainContextName = tz.b_2.b("NAMED_MAIN_CONTEXT")
    @JvmField
    val defaultContextName = tz.b_2.b("NAMED_DEFAULT_CONTEXT")
    @JvmField
    val defaultScopeName = tz.b_2.b("NAMED_DEFAULT_SCOPE")
    @JvmField
    val mainScopeName = tz.b_2.b("NAMED_MAIN_SCOPE")
    @JvmField
    val ioScopeName = tz.b_2.b("NAMED_IO_SCOPE")
    @JvmField
    val rxIoSchedulerName = tz.b_2.b("NAMED_RX_IO_SCHEDULER")

    override fun module(): rz.a_2 {
        return xz.a_2.b {
            // Each entry saves a factory definition under its named qualifier in the root scope
            b().let { rootScope ->
                val options = e(false)
                rootScope.g(nz.a_2<kotlin.coroutines.CoroutineContext>(rootScope, kotlin.coroutines.CoroutineContext::class, ioContextName, { Dispatchers.IO }, nz.e_2.Factory, emptyList(), options))
            }
            b().let { rootScope ->
                val options = e(false)
                rootScope.g(nz.a_2<kotlin.coroutines.CoroutineContext>(rootScope, kotlin.coroutines.CoroutineContext::class, mainContextName, { Dispatchers.Main }, nz.e_2.Factory, emptyList(), options))
            }
            b().let { rootScope ->
                val options = e(false)
                rootScope.g(nz.a_2<kotlin.coroutines.CoroutineContext>(rootScope, kotlin.coroutines.CoroutineContext::class, defaultContextName, { Dispatchers.Default }, nz.e_2.Factory, emptyList(), options))
            }

            b().let { rootScope ->
                val options = e(false)
                // Each scope gets its context through the named lookup, not by building one
                // itself. Renaming or removing a context entry breaks the matching scope the first
                // time that scope is resolved.
                rootScope.g(nz.a_2<CoroutineScope>(rootScope, CoroutineScope::class, defaultScopeName, {
                    CoroutineScope(g<kotlin.coroutines.CoroutineContext>(kotlin.coroutines.CoroutineContext::class, defaultContextName, null))
                }, nz.e_2.Factory, emptyList(), options))
            }
            b().let { rootScope ->
                val options = e(false)
                rootScope.g(nz.a_2<CoroutineScope>(rootScope, CoroutineScope::class, mainScopeName, {
                    CoroutineScope(g<kotlin.coroutines.CoroutineContext>(kotlin.coroutines.CoroutineContext::class, mainContextName, null))
                }, nz.e_2.Factory, emptyList(), options))
            }
            b().let { rootScope ->
                val options = e(false)
                rootScope.g(nz.a_2<CoroutineScope>(rootScope, CoroutineScope::class, ioScopeName, {
                    CoroutineScope(g<kotlin.coroutines.CoroutineContext>(kotlin.coroutines.CoroutineContext::class, ioContextName, null))
                }, nz.e_2.Factory, emptyList(), options))
            }
            b().let { rootScope ->
                val options = e(false)
                // This entry is keyed by its own qualifier and does not depend on the coroutine
                // contexts above.
                rootScope.g(nz.a_2<io.reactivex.Scheduler>(rootScope, io.reactivex.Scheduler::class, rxIoSchedulerName, {
                    io.reactivex.schedulers.Schedulers.io()
                }, nz.e_2.Factory, emptyList(), options))
            }
        }
    }
}

package app.di4

import kotlinx.coroutines.e1_2
import kotlinx.coroutines.o0_2
import kotlinx.coroutines.p0_2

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
                rootScope.g(nz.a_2<pu.g_2>(rootScope, pu.g_2::class, ioContextName, { e1_2.b() }, nz.e_2.Factory, emptyList(), options))
            }
            b().let { rootScope ->
                val options = e(false)
                rootScope.g(nz.a_2<pu.g_2>(rootScope, pu.g_2::class, mainContextName, { e1_2.c() }, nz.e_2.Factory, emptyList(), options))
            }
            b().let { rootScope ->
                val options = e(false)
                rootScope.g(nz.a_2<pu.g_2>(rootScope, pu.g_2::class, defaultContextName, { e1_2.a() }, nz.e_2.Factory, emptyList(), options))
            }

            b().let { rootScope ->
                val options = e(false)
                // Each scope gets its context through the named lookup, not by building one
                // itself. Renaming or removing a context entry breaks the matching scope the first
                // time that scope is resolved.
                rootScope.g(nz.a_2<o0_2>(rootScope, o0_2::class, defaultScopeName, {
                    p0_2.a(g<pu.g_2>(pu.g_2::class, defaultContextName, null))
                }, nz.e_2.Factory, emptyList(), options))
            }
            b().let { rootScope ->
                val options = e(false)
                rootScope.g(nz.a_2<o0_2>(rootScope, o0_2::class, mainScopeName, {
                    p0_2.a(g<pu.g_2>(pu.g_2::class, mainContextName, null))
                }, nz.e_2.Factory, emptyList(), options))
            }
            b().let { rootScope ->
                val options = e(false)
                rootScope.g(nz.a_2<o0_2>(rootScope, o0_2::class, ioScopeName, {
                    p0_2.a(g<pu.g_2>(pu.g_2::class, ioContextName, null))
                }, nz.e_2.Factory, emptyList(), options))
            }
            b().let { rootScope ->
                val options = e(false)
                // This entry is keyed by its own qualifier and does not depend on the coroutine
                // contexts above.
                rootScope.g(nz.a_2<jt.h_2>(rootScope, jt.h_2::class, rxIoSchedulerName, {
                    bu.a_2.b()
                }, nz.e_2.Factory, emptyList(), options))
            }
        }
    }
}

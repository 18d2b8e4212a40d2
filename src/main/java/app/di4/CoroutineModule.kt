package app.di4

import kotlinx.coroutines.e1_2
import kotlinx.coroutines.o0_2
import kotlinx.coroutines.p0_2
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
                rootScope.save(BeanDefinition<pu.g_2>(rootScope, pu.g_2::class, ioContextName, { e1_2.b() }, Kind.Factory, emptyList(), options))
            }
            rootScope.let { rootScope ->
                val options = makeOptions(false)
                rootScope.save(BeanDefinition<pu.g_2>(rootScope, pu.g_2::class, mainContextName, { e1_2.c() }, Kind.Factory, emptyList(), options))
            }
            rootScope.let { rootScope ->
                val options = makeOptions(false)
                rootScope.save(BeanDefinition<pu.g_2>(rootScope, pu.g_2::class, defaultContextName, { e1_2.a() }, Kind.Factory, emptyList(), options))
            }

            rootScope.let { rootScope ->
                val options = makeOptions(false)
                // Each scope gets its context through the named lookup, not by building one
                // itself. Renaming or removing a context entry breaks the matching scope the first
                // time that scope is resolved.
                rootScope.save(BeanDefinition<o0_2>(rootScope, o0_2::class, defaultScopeName, {
                    p0_2.a(get<pu.g_2>(pu.g_2::class, defaultContextName, null))
                }, Kind.Factory, emptyList(), options))
            }
            rootScope.let { rootScope ->
                val options = makeOptions(false)
                rootScope.save(BeanDefinition<o0_2>(rootScope, o0_2::class, mainScopeName, {
                    p0_2.a(get<pu.g_2>(pu.g_2::class, mainContextName, null))
                }, Kind.Factory, emptyList(), options))
            }
            rootScope.let { rootScope ->
                val options = makeOptions(false)
                rootScope.save(BeanDefinition<o0_2>(rootScope, o0_2::class, ioScopeName, {
                    p0_2.a(get<pu.g_2>(pu.g_2::class, ioContextName, null))
                }, Kind.Factory, emptyList(), options))
            }
            rootScope.let { rootScope ->
                val options = makeOptions(false)
                // This entry is keyed by its own qualifier and does not depend on the coroutine
                // contexts above.
                rootScope.save(BeanDefinition<jt.h_2>(rootScope, jt.h_2::class, rxIoSchedulerName, {
                    bu.a_2.b()
                }, Kind.Factory, emptyList(), options))
            }
        }
    }
}

/*
 * Builds every listed definition's module once, when the object is first used, and adds them all
 * to the running Koin context on request.
 */
package app.di3

import org.koin.core.context.loadKoinModules

object ModuleRegistry {

    private val modules = listOf(
        CoroutineModule,
        NormalizerInterceptorModule,
        NetworkModule,
        AppModule,
        NetworkModule3,
        NetworkModule2,
        ConfigKeys,
        EncodingModule,
        JwtDecoderModule,
        NetworkModule4,
        SessionModule,
        EpgModule,
        ServiceModule,
        ReactiveStoreModule,
        OkHttpModule,
        FeatureFlagsModule,
        AnalyticsModule,
        DatabaseModule,
        PlaylistBookmarkModule,
    ).map { it.module() }

    /**
     * Koin must already be started, since loadKoinModules adds to an existing context.
     */
    fun loadModules() = loadKoinModules(modules)
}

package app.di3

import kotlin.jvm.internal.Lambda
import org.koin.android.ext.koin.androidContext
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

internal object CacheProvider : Lambda<vx.c_2>(2), Function2<Scope, DefinitionParameters, vx.c_2> {
    override fun invoke(
        scope: Scope,
        params: DefinitionParameters
    ): vx.c_2 {
        val cacheFile = scope.androidContext().cacheDir
        // 10 * 1024 * 1024L = 10,485,760 bytes (10 MiB); the L keeps it Long.
        return vx.c_2(cacheFile, 10 * 1024 * 1024L)
    }
}

/*
 * Provides an OkHttp disk cache stored in the cache directory of the Android context that the Koin
 * scope holds.
 */
package app.di3

import kotlin.jvm.internal.Lambda
import org.koin.android.ext.koin.androidContext
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

internal object CacheProvider : Lambda<okhttp3.Cache>(2), Function2<Scope, DefinitionParameters, okhttp3.Cache> {
    override fun invoke(
        scope: Scope,
        params: DefinitionParameters
    ): okhttp3.Cache {
        val cacheFile = scope.androidContext().cacheDir
        // The size cap is 10 * 1024 * 1024 = 10,485,760 bytes, or 10 MiB.
        return okhttp3.Cache(cacheFile, 10 * 1024 * 1024L)
    }
}

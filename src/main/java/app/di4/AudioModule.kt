/*
 * Supplies Koin with a factory that fetches the platform AudioManager from the injected Context on
 * every request.
 */
package app.di4

import android.content.Context
import android.media.AudioManager
import org.koin.core.module.Module
import org.koin.dsl.module

object AudioModule : ModuleProvider {
    override fun module(): Module = module {
        factory { get<Context>().getSystemService(Context.AUDIO_SERVICE) as AudioManager }
    }
}

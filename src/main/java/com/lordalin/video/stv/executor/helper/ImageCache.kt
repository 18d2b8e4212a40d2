package com.lordalin.video.stv.executor.helper

import android.content.Context
import com.bumptech.glide.Glide
import com.lordalin.video.stv.executor.CoroutineExecutor
import org.koin.core.KoinComponent
import org.koin.core.get

/**
 * The images that Glide keeps for the signed-in user.
 */
object ImageCache : KoinComponent {

    object ImageCacheCleaner {
        /**
         * Clears the memory cache here (main thread) and the disk cache on a background thread.
         */
        fun clean() {
            val glide = Glide.get(ImageCache.get<Context>())
            glide.clearMemory()
            CoroutineExecutor.launch { glide.clearDiskCache() }
        }
    }
}

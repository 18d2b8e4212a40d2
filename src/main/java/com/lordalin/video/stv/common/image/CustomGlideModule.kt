/*
 * Configures Glide when it builds itself: a size-capped disk cache in the app's internal cache
 * directory, a fixed log level, and a default decode format for every request.
 */
package com.lordalin.video.stv.common.image

import android.content.Context
import android.util.Log
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory
import com.bumptech.glide.module.AppGlideModule
import com.bumptech.glide.request.RequestOptions
import com.lordalin.video.stv.helper.Logger

class CustomGlideModule : AppGlideModule() {

    companion object {
        private const val TAG = "CustomGlideModule"

        /**
         * 20 * 1024 * 1024 = 20,971,520 bytes; the L suffix keeps the value a Long.
         */
        private const val CACHE_SIZE = 20 * 1024 * 1024L // 20 MB
    }

    override fun applyOptions(context: Context, builder: GlideBuilder) {
        Logger.log(TAG, "[applyOptions]")

        /** Disk cache in the app's internal cache directory
         */
        builder.setDiskCache(
            InternalCacheDiskCacheFactory(
                context,
                "image-cache",
                CACHE_SIZE
            )
        )

        // Both literals are equal, so Glide always logs at Log.ERROR.
        builder.setLogLevel(
            if ("release" == "release")
                Log.ERROR
            else
                Log.DEBUG
        )

        // Prefer four-byte-per-pixel ARGB decoding over smaller formats.
        builder.setDefaultRequestOptions(RequestOptions().format(DecodeFormat.PREFER_ARGB_8888))
    }

}

package com.lordalin.video.stv.glide

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.module.AppGlideModule
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import com.bumptech.glide.load.model.GlideUrl
import com.lordalin.video.stv.helper.Logger
import com.lordalin.video.stv.helper.OkHttpConfig
import java.io.InputStream

/**
 * Custom module for Glide to register components.
 *
 * This class extends [AppGlideModule] and is used to register custom components with the Glide library.
 */
@GlideModule
class CustomGlideModule : AppGlideModule() {

    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        Logger.log("CustomGlideModule", "[registerComponents]")
        // Initialize the OkHttpClient builder with custom configuration
        val okHttpClientBuilder = OkHttpConfig.createClient()

        // Create a Glide URL loader factory using the custom OkHttpClient
        val factory = OkHttpUrlLoader.Factory(okHttpClientBuilder.build())

        // Register the custom URL loader factory with Glide to handle [GlideUrl] and [InputStream]
        registry.replace(GlideUrl::class.java, InputStream::class.java, factory)
    }

}

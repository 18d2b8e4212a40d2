/*
 * Configures Glide for the app. It sets up a 20 MiB disk cache named "image-cache" in internal
 * storage, error-only logging and ARGB_8888 as the default decode format. It also routes every
 * GlideUrl load through an OkHttp client. That client's cookie manager is also installed as the
 * JVM default CookieHandler, so cookies received with images are shared with code that uses the
 * default handler, such as HttpURLConnection.
 */
package com.melvero.mca.go.common.networkimage;

import android.content.Context;

import com.bumptech.glide.module.AppGlideModule;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;

import java.io.InputStream;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.concurrent.TimeUnit;

import app.log2.PayTvLogger;

import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;

import com.bumptech.glide.load.model.GlideUrl;

import okhttp3.OkHttpClient;
import okhttp3.ConnectionPool;
import okhttp3.JavaNetCookieJar;

public class CustomGlideModule extends AppGlideModule
{
    @Override
    public void applyOptions(final Context context, GlideBuilder builder) 
    {
    	PayTvLogger.INSTANCE.debug("[applyOptions]");
    	
        // Define cache size and location
        int cacheSizeInBytes = 1024 * 1024 * 20; // 20 MiB
        builder.setDiskCache(new InternalCacheDiskCacheFactory(context, "image-cache", (long) cacheSizeInBytes));
        
        // 6 equals android.util.Log.ERROR, so Glide logs only errors.
        builder.setLogLevel(6);
        
        // Define default request options with the ARGB_8888 decode format
        builder.setDefaultRequestOptions(new com.bumptech.glide.request.RequestOptions()
                .format(com.bumptech.glide.load.DecodeFormat.PREFER_ARGB_8888)
        );
    }

    
    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) 
    {
    	PayTvLogger.INSTANCE.debug("[registerComponents]");
    	
    	// HTTP client sharing its cookie store with the default cookie handler
    	OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
		CookieManager cookieManager = new CookieManager();
		// ACCEPT_ALL stores cookies from any domain, not only from the server that sent them.
		cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ALL);
		clientBuilder.cookieJar(new JavaNetCookieJar(cookieManager));
		
		// Replaces the process-wide default handler; each call to registerComponents installs a
		// fresh, empty manager.
		CookieHandler.setDefault(cookieManager);
		
		// Keeps up to 10 idle connections, each for only 100 ms, so connections are reused mainly
		// for back-to-back image requests.
		ConnectionPool poolConfig = new ConnectionPool(10, 100, TimeUnit.MILLISECONDS);
		clientBuilder.connectionPool(poolConfig);
		
		clientBuilder.followRedirects(true);
		clientBuilder.followSslRedirects(true);
		clientBuilder.retryOnConnectionFailure(true);
    	
    	// Load image URLs through the HTTP client above
    	OkHttpUrlLoader.Factory okHttpFactory = new OkHttpUrlLoader.Factory(clientBuilder.build());
        // replace drops the default loader for GlideUrl to InputStream, so image downloads go
        // through this client and its cookies.
        glide.getRegistry().replace(GlideUrl.class, InputStream.class, okHttpFactory);
    }

}

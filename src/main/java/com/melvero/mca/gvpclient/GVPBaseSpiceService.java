package com.melvero.mca.gvpclient;

import android.app.Application;

import com.octo.android.robospice.persistence.exception.CacheCreationException;
import com.octo.android.robospice.persistence.CacheManager;
import com.melvero.mca.gvpclient.request.util.GVPRequestPersisterFactory;
import com.melvero.mca.gvpclient.util.FileUtil;
import com.melvero.mca.gvpclient.util.GvpLogger;

import java.io.File;
import java.io.IOException;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;
import okhttp3.JavaNetCookieJar;
import okhttp3.OkHttpClient;
import okhttp3.internal.Util;

/**
 * 
 * Classe base para GVPSpiceService, separando a construção do spiceService e algumas
 * outras informações do cliente.
 * 
 */
public class GVPBaseSpiceService extends OkHttpSpiceService {

    private static final String logTag = "a";

    /**
     * These fields are static, so every service instance shares one cache directory, cache manager
     * and HTTP client. clearCaches acts on whatever the most recent createCacheManager stored.
     */
    protected static File cacheDir;
    protected static CacheManager cacheManager;
    protected static OkHttpClient httpClient;
    protected static String userAgent = Util.userAgent;


    /*
     * CACHE - Gerenciador do cache
     */
    public static void clearCaches() {
        // Cookies are cleared first, then the cached data through the manager, then the files left
        // in the cache directory. Each step is skipped when its target was never created, and a
        // failed delete is only logged.
        clearCookies();

        if (cacheManager != null) {
            cacheManager.removeAllDataFromCache();
        }

        if (cacheDir != null) {
            try {
                FileUtil.delete(cacheDir);
            } catch (IOException e) {
                GvpLogger.debug(logTag, e.getMessage());
            }
        }
    }

    public static void clearCookies() {
        // Assumes the default CookieHandler is the CookieManager installed by
        // newHttpClientBuilder. With no default handler, nothing is cleared.
        if (CookieHandler.getDefault() != null && ((CookieManager) CookieHandler.getDefault()).getCookieStore() != null) {
            ((CookieManager) CookieHandler.getDefault()).getCookieStore().removeAll();
        }
    }

    public static String getUserAgent() {
        // String.valueOf turns a null user agent into "null", so callers never get null.
        return String.valueOf(userAgent);
    }

    /**
     * Cria o gerenciador de cache da requests com o Persister customizado para o client GVP
     */
    @Override
    public CacheManager createCacheManager(Application application) throws CacheCreationException {
        cacheDir = new File(application.getCacheDir(), "robospice-cache");
        cacheManager = new CacheManager();

        // Register the persister to be used to persist and obtain requests.
        cacheManager.addPersister(new GVPRequestPersisterFactory(application, cacheDir));
        return cacheManager;
    }


    /*
     * OkHttpClient - Customizado
     */
    /**
     * Cria o cliente HTTP customizado para o client GVP
     */
    @Override
    protected OkHttpClient createOkHttpClient() {
        // The client is built only on the first call, so later thread counts do not resize its
        // connection pool.
        initHttpClient(getThreadCount());

        return httpClient;
    }

    /*
     * ThreadPool - Customizado
     */
    @Override
    protected ExecutorService getExecutorService() {
        // The cast assumes the superclass returns a ThreadPoolExecutor. The keep-alive has to be
        // set to a positive value before allowCoreThreadTimeOut(true), which rejects a zero
        // keep-alive. Together they let an idle pool shrink to no threads after 300 s.
        ThreadPoolExecutor exec = (ThreadPoolExecutor) super.getExecutorService();

        // Aumentar a retenção de threads da pool para 300s.
        exec.setKeepAliveTime(300000L, TimeUnit.MILLISECONDS);

        // allowCoreThreadTimeOut permite remover também as threads core
        exec.allowCoreThreadTimeOut(true);

        return exec;
    }

    @Override
    public int getThreadCount() {
        // The thread count equals GVPClient.getMaxRetries(), and createOkHttpClient also uses it
        // to size the idle connection pool.
        return GVPClient.getMaxRetries();
    }


    /*
     * IMPLEMENTAÇÃO (reutilizável por demais requests)
     */
    /**
     * Inicializa o client HTTP uma única vez, com o pool de conexões dimensionado
     */
    private static void initHttpClient(int nConcurrentConnections) {
        if (httpClient == null) {
            httpClient = newHttpClientBuilder(nConcurrentConnections).build();
        }
    }

    /**
     * Cria o builder do client HTTP com a política de cookies, o pool de conexões concorrentes
     * e os redirecionamentos
     */
    public static OkHttpClient.Builder newHttpClientBuilder(int nConcurrentConnections) {

        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        // Every call replaces the process-wide default CookieHandler, so clearCookies only acts on
        // the jar of the most recently built client.
        CookieManager cookieManager = new CookieManager();
        cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ALL);
        builder.cookieJar(new JavaNetCookieJar(cookieManager));
        CookieHandler.setDefault(cookieManager);

        // Keeps up to nConcurrentConnections idle connections for 300 s, the same span as the
        // thread keep-alive.
        ConnectionPool pool = new ConnectionPool( nConcurrentConnections
                , 300000L
                , TimeUnit.MILLISECONDS);
        builder.connectionPool(pool);

        builder.followRedirects(true);
        builder.followSslRedirects(true);
        builder.retryOnConnectionFailure(true);

        return builder;
    }

}

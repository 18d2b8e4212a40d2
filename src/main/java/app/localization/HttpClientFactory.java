package app.localization;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;
import okhttp3.JavaNetCookieJar;
import okhttp3.OkHttpClient;

/**
 * Each call builds a new client with its own cookie store and connection pool.
 */
public class HttpClientFactory {

    /**
     * Create the configured OkHttpClient
     *
     * @return the created OkHttpClient
     */
    public static OkHttpClient create()
    {
        OkHttpClient.Builder httpBuilderClient = new OkHttpClient.Builder();

        // Cookie handling
        CookieManager cookieManager = new CookieManager();
        // ACCEPT_ALL stores cookies from any host, including ones set by third-party responses.
        cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ALL);
        // The jar wraps the same manager that becomes the process default below, so OkHttp and
        // HttpURLConnection share one cookie store. Every later create() call replaces that
        // default.
        httpBuilderClient.cookieJar(new JavaNetCookieJar(cookieManager));

        // Set the Cookie Manager as the default cookie handler
        CookieHandler.setDefault(cookieManager);

        // Keep at most one idle connection alive for 100 ms
        ConnectionPool connectionPool = new ConnectionPool(1, 100, TimeUnit.MILLISECONDS);
        // With one idle connection kept for only 100 ms, most requests open a new connection.
        httpBuilderClient.connectionPool(connectionPool);

        httpBuilderClient.followRedirects(true);
        httpBuilderClient.followSslRedirects(true);
        httpBuilderClient.retryOnConnectionFailure(true);
        httpBuilderClient.readTimeout(10000L, TimeUnit.MILLISECONDS);
        httpBuilderClient.connectTimeout(15000L, TimeUnit.MILLISECONDS);
        return httpBuilderClient.build();
    }
}

/*
 * Base for HTTP requests run through RoboSpice with OkHttp. Subclasses supply the service URL, the
 * query string, the response Type and the query text used for cache keys. This class builds a GET,
 * POST or HEAD request from them, sends it, and parses the JSON body into a GVPResponse. The
 * parameters map is shared state: subclasses and the channel-map filter write into it, while the
 * cache key and toString read it. Timeouts and the retry count are static, so they apply to every
 * request, and clone gives each copy its own parameter and header maps so copies can be changed
 * independently.
 */
package com.melvero.mca.gvpclient.request;

import com.google.api.client.repackaged.com.google.common.annotations.VisibleForTesting;
import com.google.api.client.util.StringUtils;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.melvero.mca.gvpclient.GVPBaseSpiceService;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GVPConfiguration;
import com.melvero.mca.gvpclient.json.JsonHelper;
import com.melvero.mca.gvpclient.request.util.GVPNormalRetryPolicy;
import com.melvero.mca.gvpclient.throwables.GVPServerResponseException;
import com.melvero.mca.gvpclient.util.AesCipher;
import com.melvero.mca.gvpclient.util.GvpLogger;
import com.melvero.mca.gvpclient.util.QueryStrings;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public abstract class GVPRequest<R> extends OkHttpSpiceRequest<GVPResponse<R>> implements Cloneable {

    /**
     * Timeouts in milliseconds (15 s connect, 30 s read), static so shared by all requests;
     * performRequest applies them per call through getConnectTimeout and getReadTimeout, which
     * subclasses may override.
     */
    protected static int connectTimeout = 15 * 1000;
    protected static int readTimeout = 30 * 1000;

    /**
     * Read only in the no-argument constructor to build the retry policy, so a change through
     * setRetryCount affects only requests constructed afterwards.
     */
    protected static int retryCount = 3;
    protected String cacheKey;
    protected String method;

    // this var is used to specify a HTTPMETHOD {GET, POST, HEAD}
    protected String httpMethod = "GET";
    /**
     * Headers added with addHeader are set on every prepared GET, HEAD or POST request after the
     * User-Agent header.
     */
    private Map<String, String> headers = new HashMap<String, String>();
    protected GVPConfiguration gvpConfiguration;
    /**
     * Read by the cache key and toString; for pids requests this is where the comma-separated pids
     * list is stored.
     */
    protected Map<String, String> parameters = new HashMap<String, String>();

    public GVPRequest(GVPConfiguration gvpConfiguration) {
        this();
        this.gvpConfiguration = gvpConfiguration;
    }

    public static int getRetryCount() {
        return retryCount;
    }

    public static void setRetryCount(int retryCount) {
        // Negative values are ignored and leave the current count in place; zero is accepted.
        if (retryCount >= 0)
            GVPRequest.retryCount = retryCount;
    }

    public String getCacheKey() {
        return cacheKey;
    }

    public GVPConfiguration getGVPConfiguration() {
        return gvpConfiguration;
    }

    public String getMethod() {
        return method;
    }

    public Map<String, String> getParameters() {
        return parameters;
    }

    public Map<String, String> getQueryStringParams() {
        // Returns the same live map as getParameters, not a copy, so changes through either are
        // seen by both.
        return parameters;
    }

    @Override
    public Class getResultType() {
        // Reports the request's own runtime class, not GVPResponse.
        return getClass();
    }

    public void onContent(R content) throws IOException {
        // processOffline always runs before processData; both do nothing here and are meant to be
        // overridden.
        processOffline(content);
        processData(content);
    }

    public void processOffline(R content) {
    }

    public void processData(R content) {
    }

    public void setCacheKey(String esdCacheKey) {
        this.cacheKey = esdCacheKey;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "-" + parameters + "-" + "[readtimeout=" + this.getReadTimeout()
                + ", connecttimeout=" + this.getConnectTimeout() + ", cachekey=" + this.getCacheKey() + " - " + defaultCacheKey() + "]";
    }

    @SuppressWarnings("unchecked")
    @Override
    public GVPRequest<R> clone() {
        GVPRequest<R> copy = null;
        try {
            // super.clone copies every field by reference, so the configuration and the other
            // plain fields stay shared with the original.
            copy = (GVPRequest<R>) super.clone();
        } catch (CloneNotSupportedException ex) {
            // If cloning is refused the error is logged and null is returned instead of a copy.
            GvpLogger.error("GVPRequest<R>", "[clone] couldnt clone the request!");
            return null;
        }
        copy.cacheKey = this.cacheKey;
        copy.method = this.method;
        copy.gvpConfiguration = this.gvpConfiguration;
        copy.httpMethod = this.httpMethod;
        // Fresh parameter and header maps mean setPids or addHeader on a copy leaves the original
        // untouched; PidsRequestExecutor relies on this when it gives each chunk its own pids.
        if (parameters != null) {
            copy.parameters = new HashMap<>();
            for (String param : parameters.keySet()) {
                copy.parameters.put(param, parameters.get(param));
            }
        }
        if (headers != null) {
            copy.headers = new HashMap<>();
            for (String param : headers.keySet()) {
                copy.headers.put(param, headers.get(param));
            }
        }
        return copy;
    }

    protected int getConnectTimeout() {
        return connectTimeout;
    }

    /**
     * Executes the request to the server.
     *
     * @return The content returned by the server.
     * @throws GVPServerResponseException If any communication error occurs.
     */
    @Override
    public GVPResponse<R> loadDataFromNetwork() throws GVPServerResponseException, IOException {
        Response response = null;
        GVPResponse<R> esdResponse = null;
        String dataAsString = "";
        try {
            // A null response means no OkHttpClient was set; the method then returns null rather
            // than throwing.
            response = performRequest(buildRequest());
            if (response != null) {
                int code = response.code();
                // HTTP error codes stop here, before the body is read. The response is closed
                // without reading the body for codes of 400 and above.
                if (code >= 400) {
                    response.close();
                    throw new GVPServerResponseException(code);
                }
                // string() reads the whole body into memory before parsing; the body is closed
                // right after, so it cannot be read a second time.
                dataAsString = response.body().string();
                response.body().close();
                esdResponse = parseResponse(dataAsString, getType());
            }
            return esdResponse;
        } catch (IOException ex) {
            // dataAsString is still empty when the failure came before the body was read, so the
            // logged body may be blank.
            GvpLogger.debug("GVPRequest<R>", "[loadDataFromNetwork.IOException]: " + toString() + " [" + ex.getMessage() + "]");
            QueryStrings.logLong("GVPRequest<R>", dataAsString);
            throw ex;
        } catch (Exception ex) {
            GvpLogger.debug("GVPRequest<R>", "[loadDataFromNetwork.Exception]: " + toString() + "[" + ex.getMessage() + "]");
            QueryStrings.logLong("GVPRequest<R>", dataAsString);
            // The server error thrown for codes of 400 and above is passed on unchanged; every
            // other Exception is wrapped in an IOException.
            if (ex instanceof GVPServerResponseException) {
                throw (GVPServerResponseException) ex;
            }
            throw new IOException(ex);
        }
    }

    @SuppressWarnings("unchecked")
    public GVPResponse<R> parseResponse(String response, Type type) {
        GVPResponse<R> esdResponse;
        // The cast is unchecked; the shape of the parsed object is decided by the Type passed in,
        // normally getType().
        esdResponse = (GVPResponse<R>) JsonHelper.parseJson(response, type);
        return esdResponse;
    }

    protected abstract void appendQuery(StringBuilder query);

    /**
     * Builds the complete query of the request.
     */
    @VisibleForTesting
    public abstract String getQueryString();

    /**
     * Returns the url of the service the request is sent to.
     */
    protected abstract String getServiceUrl();

    public abstract Type getType();

    public String buildCacheKey(Object content) {
        // Concatenates the subclass query text, then each parameter as key=value&, then
        // object=content& when content is given, and hashes the result. With no query text and
        // parameters {pids=a,b}, the input is pids=a,b&. An empty builder yields null instead of a
        // hash.
        StringBuilder builder = new StringBuilder();
        appendQuery(builder);
        appendParameters(builder);
        if (content != null) {
            builder.append("object").append('=').append(String.valueOf(content)).append('&');
        }
        if (builder.length() > 0) {
            return hashKey(builder.toString());
        } else {
            return null;
        }
    }

    protected String hashKey(String key) {
        // If md5 yields null, the first 16 characters of the raw key stand in for the hash, which
        // requires a key of at least 16 characters or substring throws
        // StringIndexOutOfBoundsException.
        String hash = AesCipher.md5(key);
        if (hash == null) {
            hash = key.substring(0, 16);
        }
        return hash;
    }

    public void addHeader(String name, String value) {
        headers.put(name, value);
    }

    protected int getReadTimeout() {
        return readTimeout;
    }

    protected void addChannelMapFilter() {
        // Reads the global client configuration and session, not this request's gvpConfiguration.
        // Nothing is added when the feature is off, there is no session, or the filter is empty;
        // an earlier ca_channelmaps value is then left as it is.
        if (!GVPClient.getConfiguration().isChannelMapsEnabled()) {
            return;
        }
        String channelmaps = null;
        if (GVPClient.getSession() != null) {
            channelmaps = GVPClient.getSession().getUserChannelMapFilter();
        }

        GvpLogger.debug("GVPRequest<R>", "[addChannelMapFilter]: " + channelmaps);
        if (channelmaps != null && !channelmaps.isEmpty()) {
            parameters.put("ca_channelmaps", channelmaps);
        }
    }

    protected RequestBody createRequestBody(String query) {
        // Used for POST: the query string becomes a UTF-8 form-encoded body.
        final MediaType mediaType = MediaType.parse("application/x-www-form-urlencoded; charset=utf-8");
        return RequestBody.create(mediaType, StringUtils.getBytesUtf8(query));
    }

    @SuppressWarnings("unchecked")
    public GVPRequest() {
        // The raw cast passes GVPResponse.class as the result class, since a Class<GVPResponse<R>>
        // literal cannot be written. Priority 100 and a retry policy built from the current static
        // retryCount are set on every request.
        super((Class<GVPResponse<R>>) (Class) GVPResponse.class);
        GVPResponse<R> esdResponse = new GVPResponse<R>();
        setPriority(100);
        setRetryPolicy(new GVPNormalRetryPolicy(retryCount));
    }

    /**
     * Cache key built from the query and the parameters alone.
     */
    public String defaultCacheKey() {
        return buildCacheKey(null);
    }

    protected void appendParameters(StringBuilder builder) {
        for (String key : parameters.keySet()) {
            builder.append(key);
            String value = parameters.get(key);
            // A null value writes just key&, while an empty value writes key=&, so the two give
            // different cache keys.
            if (value != null) {
                builder.append('=').append(value);
            }
            builder.append('&');
        }
    }

    protected Response performRequest(Request request) throws IOException {
        Response response = null;
        // With no OkHttpClient nothing is sent and null is returned.
        if (getOkHttpClient() != null) {
            GvpLogger.debug("GVPRequest<R>", "[performRequest] --> START PRIORITY(" + getPriority() + ") " + request);
            // newBuilder derives a client that shares the configured client's connection pool and
            // dispatcher but uses this request's timeouts, leaving the configured client's own
            // timeouts unchanged.
            OkHttpClient.Builder builder = getOkHttpClient().newBuilder();
            builder.connectTimeout(getConnectTimeout(), TimeUnit.MILLISECONDS);
            builder.readTimeout(getReadTimeout(), TimeUnit.MILLISECONDS);
            // The call runs synchronously on the current thread through the Firebase Performance
            // wrapper, which records its timing.
            response = FirebasePerfOkHttpClient.execute(builder.build().newCall(request));
            GvpLogger.debug("GVPRequest<R>", "[performRequest] <-- END " + request);
        }
        return response;
    }

    protected Request prepareGetRequest(String serviceUrl, String queryString) {
        // A null query string still leaves a trailing '?': a service URL of /svc becomes /svc?.
        String url = serviceUrl + "?" + (queryString != null ? queryString : "");
        GvpLogger.debug("GVPRequest<R>", "[prepareGetRequest] | " + url + " | " + "cached=" + (cacheKey != null)
                + " | " + "cachekey=" + cacheKey + " | " + "user-agent=" + GVPBaseSpiceService.getUserAgent());
        GvpLogger.debug("GVPRequest<R>", "[prepareGetRequest]  | " + toString());
        // User-Agent is set first, and builder.header replaces an earlier value, so a User-Agent
        // added with addHeader overrides the default.
        Request.Builder builder = new Request.Builder().header("User-Agent", GVPBaseSpiceService.getUserAgent()).url(url);
        if (headers.size() > 0) {
            for (String headerName : headers.keySet()) {
                builder.header(headerName, headers.get(headerName));
            }
        }
        return builder.build();
    }

    protected Request prepareHeadRequest(String serviceUrl, String queryString) {
        String url = serviceUrl + "?" + (queryString != null ? queryString : "");
        GvpLogger.debug("GVPRequest<R>", "[prepareHeadRequest] | " + url + " | " + "cached=" + (cacheKey != null)
                + " | " + "cachekey=" + cacheKey + " | " + "user-agent=" + GVPBaseSpiceService.getUserAgent());
        GvpLogger.debug("GVPRequest<R>", "[prepareHeadRequest]  | " + toString());
        // Same URL and header rules as GET, sent with the HEAD method.
        Request.Builder builder = new Request.Builder().header("User-Agent", GVPBaseSpiceService.getUserAgent()).url(url).head();
        if (headers.size() > 0) {
            for (String headerName : headers.keySet()) {
                builder.header(headerName, headers.get(headerName));
            }
        }
        return builder.build();
    }

    protected Request preparePostRequest(String serviceUrl, String queryString) {
        // The query goes in the body and the URL carries no query string.
        RequestBody body = createRequestBody(queryString);
        GvpLogger.verbose("GVPRequest<R>", "[preparePostRequest] | " + serviceUrl + " | " + queryString + " | " + "cached=" + (cacheKey != null)
                + " | " + "cachekey=" + cacheKey + " | " + "user-agent=" + GVPBaseSpiceService.getUserAgent());

        // Last path segment of the URL, used only for the log line; a URL ending in /v2/list gives
        // list.
        String msgKB = serviceUrl.split("/")[serviceUrl.split("/").length - 1];
        GvpLogger.debug("GVPRequest<R>", "[preparePostRequest] | " + msgKB + "?" + parameters.toString());
        Request.Builder builder = new Request.Builder().header("User-Agent", GVPBaseSpiceService.getUserAgent()).url(serviceUrl).post(body);
        if (headers.size() > 0) {
            for (String headerName : headers.keySet()) {
                builder.header(headerName, headers.get(headerName));
            }
        }
        return builder.build();
    }

    @VisibleForTesting
    public Request buildRequest() {
        String serviceUrl = getServiceUrl();
        String queryString = getQueryString();
        Request request;
        // A null httpMethod makes the switch throw NullPointerException; any other value besides
        // POST or HEAD, including lowercase post, is sent as GET.
        switch (httpMethod) {
            case "POST":
                request = preparePostRequest(serviceUrl, queryString);
                break;
            case "HEAD":
                request = prepareHeadRequest(serviceUrl, queryString);
                break;
            case "GET":
            default:
                request = prepareGetRequest(serviceUrl, queryString);
                break;
        }
        return request;
    }

}

/*
 * Requests the element count of a paginated list by reusing another request's URL and cache key.
 * loadDataFromNetwork gives the wrapped request this request's HTTP client, sends the request the
 * wrapped one builds, and reads the reply with parseResponse, which hands the Content object to
 * parseCount. The wrapped request must be fully set up before this one runs, since it supplies the
 * URL and parameters.
 */
package com.melvero.mca.gvpclient.request.uniapi;

import com.google.api.client.json.JsonParser;
import com.google.api.client.json.JsonToken;
import com.melvero.mca.gvpclient.json.JsonHelper;
import com.melvero.mca.gvpclient.util.GvpLogger;
import com.melvero.mca.gvpclient.request.GVPResponse;
import com.melvero.mca.gvpclient.request.uniapi.epg.EPGRequest;

import java.io.IOException;
import java.lang.reflect.Type;

import org.codehaus.jackson.type.TypeReference;

/**
 * Fetches only the element count of a paginated list. The cache key and URL come from the wrapped
 * request, which shares this request's HTTP client.
 */
public class UniapiPaginatedListCountRequest extends UniapiRequest<Integer> {
    private static final String LOG_TAG = UniapiPaginatedListCountRequest.class.getSimpleName();

    private UniapiRequest gvpRequest;

    /**
     * Takes its configuration from the wrapped request, so a null argument throws a
     * NullPointerException here.
     */
    public UniapiPaginatedListCountRequest(UniapiRequest gvpRequest) {
        super(gvpRequest.getGVPConfiguration());
        this.gvpRequest = gvpRequest;
    }

    @Override
    public Type getType() {
        return new TypeReference<GVPResponse<Integer>>() {}.getType();
    }

    /**
     * Reads the object under Content and returns the first Count value, or -1 when no Count field
     * appears or its value cannot be parsed. For {"Count": 42, "Items": [...]} it returns 42 and
     * leaves the parser on that object's closing brace, so parseResponse resumes at the next
     * top-level field. Fields before Count are passed over one token at a time.
     */
    private int parseCount(JsonParser parser) throws IOException {
        Integer count = -1;
        while(parser.nextToken() != JsonToken.END_OBJECT && parser.getCurrentToken() != null) {
            String fieldName = String.valueOf(parser.getCurrentName());
            if (!fieldName.equals("Count")) {
                continue;
            }

            parser.nextToken();

            /* Parse value */
            try {
                count = parser.getIntValue();
            } catch (NumberFormatException nfe) {
                GvpLogger.warn(LOG_TAG, "Error parsing count " + nfe.getMessage());
            }

            // Only the first Count field is used; the rest of the object is skipped.
            while (parser.nextToken() != JsonToken.END_OBJECT && parser.getCurrentToken() != null) {
                parser.skipChildren();
            }
            break;
        }
        return count;
    }

    protected GVPResponse<Integer> parseResponse(String responseRaw) throws IOException {
        GVPResponse<Integer> ans = new GVPResponse<Integer>();
        // Parse JSON
        JsonParser parser = JsonHelper.createParser(responseRaw);

        /* Start the parser */
        if (parser.nextToken() != JsonToken.START_OBJECT) {
            // A body that is not a JSON object yields a response with status -1 and no content.
            ans.statusCode = -1;
            parser.close();
            return ans;
        }

        /* Parse fields inside response */
        while (parser.nextToken() != JsonToken.END_OBJECT && parser.getCurrentToken() != null) {

            /* Read field name */
            String fieldName = String.valueOf(parser.getCurrentName());

            /* Parser status code */
            if (fieldName.equals("StatusCode")) {

                parser.nextToken();
                ans.statusCode = parser.getIntValue();

                // A nonzero status stops parsing, so a Content field after it is never read and
                // the content stays unset.
                if (ans.statusCode != 0) {
                    break;
                } else {
                    continue;
                }
            }

            /* Parser count content */
            if (fieldName.equals("Content")) {
                ans.setContent(parseCount(parser));
                continue;
            }
        }

        parser.close();
        return ans;
    }

    @Override
    public String getCacheKey() {
        String version = null;
        String cacheKey = gvpRequest.getCacheKey();

        // When the wrapped request has no key, one is built from it, using the EPG version as the
        // version part for an EPGRequest and null otherwise.
        if (cacheKey == null) {
            if (gvpRequest instanceof EPGRequest) {
                version = String.valueOf(((EPGRequest) gvpRequest).getEPGVersion());
            }

            cacheKey = gvpRequest.buildCacheKey(version);
        }

        return cacheKey;
    }

    @Override
    public GVPResponse<Integer> loadDataFromNetwork() {
        try {
            // The wrapped request shares this request's HTTP client and gives the call its URL.
            gvpRequest.setOkHttpClient(getOkHttpClient());
            return parseResponse(performRequest(gvpRequest.buildRequest()).body().string());
        } catch (IOException e) {
            // Network and parse failures are logged and become a null result.
            GvpLogger.debugWithError(LOG_TAG, "[loadDataFromNetwork]: " + this, e);
        }

        return null;
    }

    public UniapiRequest getGVPRequest() {
        return gvpRequest;
    }
}

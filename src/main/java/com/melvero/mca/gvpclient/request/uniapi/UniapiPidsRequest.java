/*
 * Base for requests addressed by a service path and method on the configured API URL, with a
 * signed query built from parameters and an optional token. appendQuery and appendParameters write
 * the url, parameters and token into a builder, while getQueryString builds the signed form
 * through OAuthSigner. servicePath, method and parameters must be set before either query is
 * built.
 */
package com.melvero.mca.gvpclient.request.uniapi;

import com.melvero.mca.gvpclient.oauth.OAuthSigner;
import com.melvero.mca.gvpclient.GVPConfiguration;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.request.GVPPidsRequest;

import java.util.HashMap;
import java.util.Map;

public abstract class UniapiPidsRequest<R> extends GVPPidsRequest<R> implements Cloneable {

    /**
     * Static, so every instance shares it; it is kept apart from UniapiRequest.maxLimit.
     */
    protected static int maxLimit = 100;

    protected String servicePath;
    protected String token = null;

    protected GvpSession session;

    public static int getMaxLimit() {
        return UniapiPidsRequest.maxLimit;
    }

    public static void setMaxLimit(int maxLimit) {
        // Negative values are ignored; zero is accepted.
        if (maxLimit >= 0) {
            UniapiPidsRequest.maxLimit = maxLimit;
        }
    }

    @Override
    protected void appendQuery(StringBuilder stringBuilder) {
        if (this.gvpConfiguration != null) {
            String url = this.gvpConfiguration.getApiUrl() + this.servicePath + this.method;
            stringBuilder.append("url").append('=').append(url);
        } else {
            // Without a configuration the API URL is left out, giving url=servicePath+method.
            stringBuilder.append("url").append('=').append(this.servicePath).append(this.method);
        }
        stringBuilder.append('&');
    }

    @Override
    protected void appendParameters(StringBuilder stringBuilder) {
        super.appendParameters(stringBuilder);
        appendToken(stringBuilder);
    }

    protected void appendToken(StringBuilder stringBuilder) {
        if (this.token != null) {
            stringBuilder.append("token").append('=').append(String.valueOf(this.token)).append('&');
        }
    }

    @Override
    public String getQueryString() {
        // The loop below lowercases values only in this copy; this.parameters keeps the original
        // case.
        Map<String, String> paramLowercase = new HashMap<String, String>(this.parameters);

        // Keys keep their case here, and every value is lowercased, with no exception for the
        // names in UniapiConstants.
        for (String key : this.parameters.keySet()) {
            // This lowercases the copy's values. A null value throws here.
            paramLowercase.put(key, this.parameters.get(key).toLowerCase());
        }

        // The token is added after lowercasing, so its case is kept and it replaces any token
        // parameter.
        String token = this.token;
        if (token != null) {
            paramLowercase.put("token", token);
        }

        // gvpConfiguration must be non-null here, unlike in appendQuery.
        return OAuthSigner.signedQuery(paramLowercase, this.getServiceUrl(), this.gvpConfiguration.getPlatform(), this.gvpConfiguration.getDeviceVersion(), GVPConfiguration.getServerTimeSeconds(), this.httpMethod);
    }

    @Override
    protected String getServiceUrl() {
        return this.gvpConfiguration.getApiUrl() + this.servicePath + this.method;
    }

    @Override
    public String toString() {
        return "UniapiRequest<R>-" + this.method + super.toString();
    }

    @Override
    public UniapiPidsRequest<R> clone() {
        UniapiPidsRequest<R> ans = (UniapiPidsRequest<R>) super.clone();
        // The copy shares the same session object.
        ans.servicePath = this.servicePath;
        ans.session = this.session;
        ans.token = this.token;
        return ans;
    }
}

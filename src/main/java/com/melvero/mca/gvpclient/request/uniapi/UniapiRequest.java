/*
 * Base for requests whose service URL is the configured API URL followed by servicePath and
 * method. Parameters and an optional token feed two outputs: appendQuery and appendParameters
 * write url, parameters and token into a builder, and getQueryString normalizes case and signs the
 * set through OAuthSigner. Building one from a GvpSession also stores the session and takes its
 * current access token.
 */
package com.melvero.mca.gvpclient.request.uniapi;

import com.google.api.client.repackaged.com.google.common.annotations.VisibleForTesting;
import com.melvero.mca.gvpclient.oauth.OAuthSigner;
import com.melvero.mca.gvpclient.GVPConfiguration;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.model.AccessToken;
import com.melvero.mca.gvpclient.request.GVPRequest;

import java.util.HashMap;
import java.util.Map;

public abstract class UniapiRequest<R> extends GVPRequest<R> implements Cloneable {

    /**
     * Static, so it is shared by every instance and subclass; setMaxLimit ignores negative values.
     */
    protected static int maxLimit = 100;

    protected String servicePath;
    protected String token = null;

    protected GvpSession session;

    public static int getMaxLimit() {
        return UniapiRequest.maxLimit;
    }

    public static void setMaxLimit(int maxLimit) {
        if (maxLimit >= 0) {
            UniapiRequest.maxLimit = maxLimit;
        }
    }

    @Override
    protected void appendQuery(StringBuilder stringBuilder) {
        if (this.gvpConfiguration != null) {
            String url = this.gvpConfiguration.getApiUrl() + this.servicePath + this.method;
            stringBuilder.append("url").append('=').append(url);
        } else {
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

    @VisibleForTesting
    @Override
    public String getQueryString() {
        Map<String, String> paramLowercase = new HashMap<String, String>();

        // Keys are always lowercased; values are lowercased unless the original key is in
        // UniapiConstants.caseSensitiveParameters. For example deviceType=Phone becomes
        // devicetype=phone, while deviceId=AbC becomes deviceid=AbC. Keys that differ only in case
        // end up as one entry.
        for (String key : this.parameters.keySet()) {
            if (!UniapiConstants.caseSensitiveParameters.contains(key)) {
                paramLowercase.put(key.toLowerCase(), this.parameters.get(key).toLowerCase());
            } else {
                paramLowercase.put(key.toLowerCase(), this.parameters.get(key));
            }
        }

        // Added last, so its case is kept and it replaces any token parameter.
        final String token = this.token;
        if (token != null) {
            paramLowercase.put("token", token);
        }

        // Needs a non-null gvpConfiguration, which appendQuery does not.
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

    public UniapiRequest(GVPConfiguration gvpConfiguration) {
        super(gvpConfiguration);
    }

    public UniapiRequest() {
    }

    @Override
    public UniapiRequest<R> clone() {
        UniapiRequest<R> ans = (UniapiRequest<R>) super.clone();
        // The copy shares the same session object.
        ans.servicePath = this.servicePath;
        ans.session = this.session;
        ans.token = this.token;
        return ans;
    }

    public UniapiRequest(GvpSession gvpSession) {
        // Takes the configuration from the session. token stays null when the session has no
        // access token, and appendToken then writes nothing.
        super(gvpSession.getGvpConfiguration());
        this.session = gvpSession;
        AccessToken accessToken = gvpSession.getAccessToken();
        this.token = (accessToken != null) ? accessToken.token : null;
    }
}

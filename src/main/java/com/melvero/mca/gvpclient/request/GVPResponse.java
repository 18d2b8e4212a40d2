/*
 * Holds the server's JSON envelope, mapped through the @Key names: status code, severity, message
 * and a typed content payload.
 */
package com.melvero.mca.gvpclient.request;

import com.google.api.client.util.Key;

public class GVPResponse<C> {

    @Key("StatusCode")
    public int statusCode = -1;
    @Key("Content")
    public C mContent;
    @Key("Severity")
    public int severity;
    @Key("StatusMessage")
    public String statusMessage;

    public GVPResponse() {
    }

    public void copyFrom(GVPResponse<C> response) {
        // Copies the four fields; the content is shared by reference, not duplicated.
        this.statusCode = response.statusCode;
        this.mContent = response.getContent();
        this.severity = response.severity;
        this.statusMessage = response.statusMessage;
    }

    public C getContent() {
        return mContent;
    }

    public void setContent(C content) {
        this.mContent = content;
    }

    @Override
    public String toString() {
        return "statusCode=" + statusCode + ", severity=" + severity + ", statusMessage=" + statusMessage + ", content=" + mContent;
    }
}

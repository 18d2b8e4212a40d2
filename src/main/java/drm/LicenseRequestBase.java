/*
 * Sends DRM entitlement requests to the server as HTTP POSTs with OkHttp and puts the response
 * bytes into the agent's EntitlementResponse. Subclasses call postRequest with the headers their
 * protocol needs. Its boolean argument decides whether the DrmEventListener receives start and end
 * notifications and whether the play session id header is added. The listener and the session are
 * held weakly, and if either is null or has been cleared, that step is skipped. Errors become
 * IO_ERROR and are reported to the listener whenever one is present.
 */
package drm;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.obmelia.drm.agent.downloadable.custodian.android.CustodianError;
import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.EntitlementHandoffDelegate;
import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.EntitlementRequest;
import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.EntitlementResponse;

import java.lang.ref.WeakReference;
import java.util.Map;

import app.log.TaggedLogger;

import app.media.PlayerError2;

import app.player.DrmEventListener;
import app.player.TextHolder;

import app.playback2.DataSource;

import app.player.util.HttpClientUtil;

import app.logging.AppLog;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.HttpUrl;
import okhttp3.MediaType;

public abstract class LicenseRequestBase implements EntitlementHandoffDelegate {
    private WeakReference<DrmEventListener> listener;
    /**
     * When true, every request from this instance carries the persistentLicense=true query
     * parameter.
     */
    private boolean persistentLicense;
    private WeakReference<TextHolder> session;

    public LicenseRequestBase(WeakReference<DrmEventListener> weakReference, WeakReference<TextHolder> weakTextHolder, boolean z) {
        this.listener = weakReference;
        this.session = weakTextHolder;
        this.persistentLicense = z;
    }

    /**
     * A new client is built for every request, with cookie handling applied to the shared builder
     * settings.
     */
    private OkHttpClient buildHttpClient() {
        OkHttpClient.Builder createClientBuilder = HttpClientUtil.createClientBuilder();
        HttpClientUtil.withCookies(createClientBuilder);
        return createClientBuilder.build();
    }

    /**
     * Fires only for requests flagged for notification, and does nothing if the listener is gone.
     */
    private void notifyStart(boolean z) {
        if (z) {
            WeakReference<DrmEventListener> weakReference = this.listener;
            if (!(weakReference == null || weakReference.get() == null)) {
                this.listener.get().onAcquireRightsStart();
            }
        }
    }

    /**
     * result is true for a status below 400 and false otherwise.
     */
    private void notifyResult(boolean z, boolean result) {
        if (z) {
            WeakReference<DrmEventListener> weakReference = this.listener;
            if (!(weakReference == null || weakReference.get() == null)) {
                this.listener.get().onAcquireRightsEnd(result);
            }
        }
    }

    /**
     * z marks a license acquisition: it enables listener notifications and the play session id
     * header. Failures are reported through onPlayerError whatever the value of z.
     */
    public CustodianError postRequest(boolean z, EntitlementRequest entitlementRequest, EntitlementResponse entitlementResponse, Map<String, String> headers) {
        AppLog.LOGGER.debug("[postRequest] Prepare LicenseRequest");
        String serverURL = entitlementRequest.getServerURL();
        // Parsing happens outside the try block, so an exception thrown here goes to the caller
        // instead of becoming IO_ERROR.
        HttpUrl.Builder newBuilder = HttpUrl.get(serverURL).newBuilder();
        if (this.persistentLicense) {
            newBuilder.addQueryParameter("persistentLicense", Boolean.toString(this.persistentLicense));
        }
        HttpUrl build = newBuilder.build();
        AppLog.LOGGER.debug("[postRequest] Prepare LicenseRequest URL:" + build);
        Request.Builder requestBuilder = new Request.Builder();
        // The headers are added in the order of the map's keys, and addHeader does not replace
        // earlier values.
        for (String str : headers.keySet()) {
            requestBuilder.addHeader(str, headers.get(str));
        }
        if (z) {
            WeakReference<TextHolder> weakReference = this.session;
            if (!(weakReference == null || weakReference.get() == null)) {
                String text = this.session.get().getText();
                // A null or empty session text sends no X-PlaySessionId header at all.
                if (!(text == null || text.isEmpty())) {
                    requestBuilder.addHeader("X-PlaySessionId", text);
                }
            }
        }
        // When the agent supplies no request data, an empty body is posted so the call stays a
        // POST.
        RequestBody create = entitlementRequest.getEntitlementRequestData() != null ? RequestBody.create(MediaType.parse("text.xml; charset=utf-8"), entitlementRequest.getEntitlementRequestData()) : RequestBody.create((MediaType) null, new byte[0]);
        Request build2 = requestBuilder.url(build).post(create).build();
        OkHttpClient buildHttpClient = buildHttpClient();
        if (buildHttpClient != null) {
            try {
                // The listener sees the start before the blocking execute call, and the matching
                // end is sent only if a response comes back.
                notifyStart(z);
                AppLog.LOGGER.debug("[postRequest] LicenseRequest execute");
                Response execute = FirebasePerfOkHttpClient.execute(buildHttpClient.newCall(build2));
                if (execute != null) {
                    int code = execute.code();
                    AppLog.LOGGER.debug("[postRequest] LicenseRequest response statuscode = " + code);
                    // A 403, for example, sends end(false), closes the response and throws
                    // Exception("403"). The catch below then reports it with message "403" and
                    // returns IO_ERROR.
                    if (code >= 400) {
                        notifyResult(z, false);
                        execute.close();
                        throw new Exception("" + code);
                    }
                    // Success is signalled before the body is read, so a failure while reading
                    // goes to the catch after the listener has already had end(true).
                    notifyResult(z, true);
                    byte[] bytes = execute.body().bytes();
                    execute.body().close();
                    // The raw body bytes become the entitlement response data that the agent
                    // consumes.
                    entitlementResponse.setEntitlementResponseData(bytes);
                    return CustodianError.SUCCESS;
                }
            } catch (Exception e) {
                TaggedLogger instance = AppLog.LOGGER;
                StringBuilder append = new StringBuilder().append("[postRequest] LicenseRequest Error Exception : ");
                append.append(e.getClass().getSimpleName()).append(" ").append(e.getMessage());
                instance.error(append.toString());
                if (!(this.listener == null || this.listener.get() == null)) {
                    this.listener.get().onPlayerError(DataSource.ERRORPLAYREADY, PlayerError2.LICENSE_SERVER_ERROR.toString(), serverURL, true, e.getMessage(), -1);
                }
                return CustodianError.IO_ERROR;
            }
        }
        // Reached only when no client was built or execute returned null.
        CustodianError custodianError = CustodianError.IO_ERROR;
        TaggedLogger instance2 = AppLog.LOGGER;
        StringBuilder append2 = new StringBuilder().append("[postRequest] LicenseRequest error = ");
        append2.append(custodianError);
        instance2.error(append2.toString());
        return custodianError;
    }
}

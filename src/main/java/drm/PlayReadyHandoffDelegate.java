/*
 * Answers the DRM agent's PlayReady callbacks. License acquisition is posted through
 * LicenseRequestBase with SOAP headers. A root license request is answered with NOT_IMPLEMENTED,
 * and cancellation is only logged.
 */
package drm;

import com.obmelia.drm.agent.downloadable.custodian.android.Custodian;
import com.obmelia.drm.agent.downloadable.custodian.android.CustodianError;
import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.EntitlementRequest;
import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.EntitlementResponse;
import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.PlayReadyEntitlementHandoffDelegate;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import app.player.DrmEventListener;
import app.player.TextHolder;

import app.logging.AppLog;

public class PlayReadyHandoffDelegate extends LicenseRequestBase implements PlayReadyEntitlementHandoffDelegate {
    /**
     * The boolean is the persistent license flag that LicenseRequestBase stores.
     */
    public PlayReadyHandoffDelegate(WeakReference<DrmEventListener> weakReference, WeakReference<TextHolder> weakTextHolder, boolean z) {
        super(weakReference, weakTextHolder, z);
    }

    @Override
    public CustodianError acquireRights(Custodian.CustodianComponent custodianComponent, EntitlementRequest entitlementRequest, EntitlementResponse entitlementResponse) {
        AppLog.LOGGER.debug("[acquireRights] " + entitlementRequest.getServerURL());
        // The SOAPAction and Content-type headers are sent with z set to true, so the listener is
        // notified and the session id is attached.
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("SOAPAction", "http://schemas.microsoft.com/DRM/2007/03/protocols/AcquireLicense");
        hashMap.put("Content-type", "text/xml");
        return super.postRequest(true, entitlementRequest, entitlementResponse, hashMap);
    }

    @Override
    public CustodianError acquireRootLicense(Custodian.CustodianComponent custodianComponent, EntitlementRequest entitlementRequest, EntitlementResponse entitlementResponse) {
        // Returns without any network call.
        return CustodianError.NOT_IMPLEMENTED;
    }

    @Override
    public void cancelEntitlementRequest(Custodian.CustodianComponent custodianComponent) {
        // Only logs, so a postRequest already in progress is not interrupted.
        AppLog.LOGGER.debug("[cancelEntitlementRequest] " + custodianComponent);
    }
}

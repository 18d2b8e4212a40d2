/*
 * Answers the DRM agent's Widevine callbacks by posting through LicenseRequestBase. License
 * acquisition and license deletion carry one header whose name and value come from the data
 * source, while certificate requests send no extra headers. Only acquireRights passes z as true,
 * so only license acquisition notifies the listener and carries the play session id. Cancellation
 * is only logged.
 */
package drm;

import com.obmelia.drm.agent.downloadable.custodian.android.Custodian;
import com.obmelia.drm.agent.downloadable.custodian.android.CustodianError;
import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.EntitlementRequest;
import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.EntitlementResponse;
import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.WidevineEntitlementHandoffDelegate;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import app.media.CustomDataSource;

import app.player.DrmEventListener;
import app.player.TextHolder;

import app.player.util.CustomDataKt;

import app.logging.AppLog;

public class WidevineHandoffDelegate extends LicenseRequestBase implements WidevineEntitlementHandoffDelegate {
    /**
     * Dereferenced on every acquireRights and deleteRights call, which therefore need a non-null
     * data source.
     */
    private CustomDataSource dataSource;

    public WidevineHandoffDelegate(WeakReference<DrmEventListener> weakReference, WeakReference<TextHolder> weakTextHolder, CustomDataSource customDataSource, boolean isDownload) {
        super(weakReference, weakTextHolder, isDownload);
        this.dataSource = customDataSource;
    }

    @Override
    public CustodianError acquireRights(Custodian.CustodianComponent custodianComponent, EntitlementRequest entitlementRequest, EntitlementResponse entitlementResponse) {
        AppLog.LOGGER.debug("[acquireRights] server:" + entitlementRequest.getServerURL() + " customData:" + this.dataSource.getCustomData());
        Map<String, String> hashMap = new HashMap<>();
        // One header, named by getHeaderName, with a value built from the same data source by
        // buildCustomData.
        hashMap.put(this.dataSource.getHeaderName(), CustomDataKt.buildCustomData(this.dataSource));
        return super.postRequest(true, entitlementRequest, entitlementResponse, hashMap);
    }

    @Override
    public void cancelEntitlementRequest(Custodian.CustodianComponent custodianComponent) {
        // Only logs, so any request already in progress runs to completion.
        AppLog.LOGGER.debug("[cancelEntitlementRequest] " + custodianComponent);
    }

    @Override
    public CustodianError deleteRights(Custodian.CustodianComponent custodianComponent, EntitlementRequest entitlementRequest, EntitlementResponse entitlementResponse) {
        AppLog.LOGGER.debug("[deleteRights] " + entitlementRequest.getServerURL());
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put(this.dataSource.getHeaderName(), CustomDataKt.buildCustomData(this.dataSource));
        // Passing false means no start or end notification and no session id header. A failure is
        // still reported through onPlayerError when a listener exists.
        return super.postRequest(false, entitlementRequest, entitlementResponse, hashMap);
    }

    @Override
    public CustodianError obtainClientCertificate(Custodian.CustodianComponent custodianComponent, EntitlementRequest entitlementRequest, EntitlementResponse entitlementResponse) {
        // An empty header map means no extra headers, though the persistentLicense query parameter
        // still applies.
        return super.postRequest(false, entitlementRequest, entitlementResponse, Collections.emptyMap());
    }

    @Override
    public CustodianError obtainServerCertificate(Custodian.CustodianComponent custodianComponent, EntitlementRequest entitlementRequest, EntitlementResponse entitlementResponse) {
        return super.postRequest(false, entitlementRequest, entitlementResponse, Collections.emptyMap());
    }
}

/*
 * Configures Widevine for downloads and for playback. Both paths set the server URL when one is
 * given and register a WidevineHandoffDelegate. Downloads always use a persistent session and the
 * persistent license flag, with no listener and no session. Playback uses its isDownload flag for
 * both settings and passes the caller's listener and session.
 */
package drm;

import com.obmelia.drm.agent.downloadable.custodian.android.CustodianDownloadManager;
import com.obmelia.drm.agent.downloadable.custodian.android.CustodianPlayer;
import com.obmelia.drm.agent.downloadable.custodian.android.DRMTechnology;
import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.EntitlementOptions;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.List;

import app.media.CustomDataSource;

import app.player.DrmEventListener;
import app.player.TextHolder;

import app.logging.AppLog;

public class WidevineDrmSetup extends DrmSetup {
    @Override
    public List<DRMTechnology> getTechnologies() {
        return Arrays.asList(new DRMTechnology[]{DRMTechnology.WIDEVINE});
    }

    @Override
    public void setupDownloadEntitlement(CustodianDownloadManager manager, CustomDataSource source) {
        AppLog.LOGGER.debug("[setupEntitlement]");
        EntitlementOptions entitlementOptions = new EntitlementOptions();
        if (source.getLicenseUrl() != null) {
            entitlementOptions.setWidevineServerURL(source.getLicenseUrl());
        }
        // Always true for downloads, whatever the data source says.
        entitlementOptions.setWidevineUsePersistentSession(true);
        manager.setEntitlementOptions(entitlementOptions);
        // With null weak references, LicenseRequestBase skips notifications, error reports and the
        // session id header for requests made for the download.
        manager.addEntitlementHandoffDelegate(new WidevineHandoffDelegate(null, null, source, true));
    }

    @Override
    public void setupPlayerEntitlement(CustodianPlayer player, CustomDataSource source, WeakReference<DrmEventListener> listener, WeakReference<TextHolder> session, boolean persistentLicense) {
        AppLog.LOGGER.debug("[setupEntitlement] isDownload:" + persistentLicense);
        if (player != null && source != null) {
            EntitlementOptions entitlementOptions = new EntitlementOptions();
            if (source.getLicenseUrl() != null) {
                entitlementOptions.setWidevineServerURL(source.getLicenseUrl());
            }
            // For example, true gives a persistent session and persistentLicense=true on requests,
            // and false gives neither.
            entitlementOptions.setWidevineUsePersistentSession(persistentLicense);
            player.setEntitlementOptions(entitlementOptions);
            player.addEntitlementHandoffDelegate(new WidevineHandoffDelegate(listener, session, source, persistentLicense));
        }
    }
}

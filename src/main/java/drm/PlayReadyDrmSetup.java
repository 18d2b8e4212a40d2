/*
 * Configures PlayReady. It prefers only the PLAYREADY technology. For playback it puts the custom
 * data and the optional license URL into the entitlement options and registers a
 * PlayReadyHandoffDelegate. Download setup adds nothing beyond what DrmSetup already does.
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

public class PlayReadyDrmSetup extends DrmSetup {
    @Override
    public List<DRMTechnology> getTechnologies() {
        return Arrays.asList(new DRMTechnology[]{DRMTechnology.PLAYREADY});
    }

    @Override
    public void setupPlayerEntitlement(CustodianPlayer custodianPlayer, CustomDataSource customDataSource, WeakReference<DrmEventListener> weakReference, WeakReference<TextHolder> weakTextHolder, boolean isDownload) {
        AppLog.LOGGER.debug("[setupEntitlement] isDownload:" + isDownload);
        // With a null player or data source, no options are set and no delegate is registered.
        if (custodianPlayer != null && customDataSource != null) {
            EntitlementOptions entitlementOptions = new EntitlementOptions();
            entitlementOptions.setPlayReadyCustomData(customDataSource.getCustomData());
            // A null license URL leaves the acquisition URL option unset.
            if (customDataSource.getLicenseUrl() != null) {
                entitlementOptions.setPlayReadyLicenseAcquisitionURL(customDataSource.getLicenseUrl());
            }
            custodianPlayer.setEntitlementOptions(entitlementOptions);
            // isDownload becomes the delegate's persistent license flag, which adds
            // persistentLicense=true to license requests.
            custodianPlayer.addEntitlementHandoffDelegate(new PlayReadyHandoffDelegate(weakReference, weakTextHolder, isDownload));
        }
    }

    /**
     * Left empty, so setupDownload for PlayReady only registers the library and the technology
     * preference.
     */
    @Override
    public void setupDownloadEntitlement(CustodianDownloadManager custodianDownloadManager, CustomDataSource customDataSource) {
    }
}

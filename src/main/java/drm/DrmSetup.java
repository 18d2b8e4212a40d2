/*
 * Configures DRM on the Custodian agent for a data source, either for downloads or for playback.
 * createFor picks the PlayReady subclass for a PLAYREADY data source and the Widevine subclass for
 * every other type. setupDownload and setupPlayer run the same order of steps: register the native
 * DRM library, set the technology preference from the subclass's getTechnologies, then call the
 * subclass's entitlement hook. A failure in the preference step is only logged, so entitlement
 * setup still runs.
 */
package drm;

import com.obmelia.drm.agent.downloadable.custodian.android.Custodian;
import com.obmelia.drm.agent.downloadable.custodian.android.CustodianDownloadManager;
import com.obmelia.drm.agent.downloadable.custodian.android.CustodianPlayer;
import com.obmelia.drm.agent.downloadable.custodian.android.DRMTechnology;
import com.visualon.OSMPPlayer.VOOSMPType;

import java.lang.ref.WeakReference;
import java.util.List;

import app.media.CustomDataSource;

import app.player.DrmEventListener;
import app.player.TextHolder;

import app.logging.AppLog;

public abstract class DrmSetup {
    public static DrmSetup createFor(CustomDataSource customDataSource) {
        DrmSetup drmSetup;
        // Only PLAYREADY is matched explicitly, so any other DRM type gets Widevine.
        switch (customDataSource.getDrmType()) {
            case PLAYREADY:
                drmSetup = new PlayReadyDrmSetup();
                break;
            default:
                drmSetup = new WidevineDrmSetup();
                break;
        }
        return drmSetup;
    }

    public abstract List<DRMTechnology> getTechnologies();

    public void setupDownload(CustodianDownloadManager custodianDownloadManager, CustomDataSource customDataSource) {
        AppLog.LOGGER.debug("[setup]");
        // The library is registered before the technology preference, in the same order as
        // setupPlayer.
        custodianDownloadManager.setDRMLibrary("voDRM_ObmeLia", "voGetObmeLiaDRMAPI");
        try {
            // The value that setDRMTechnologyPreference returns is logged as the technologies
            // actually in effect.
            AppLog.LOGGER.debug("Actual DRM Technologies: " + custodianDownloadManager.setDRMTechnologyPreference(getTechnologies()));
        } catch (Exception e) {
            AppLog.LOGGER.debug("The device seems not have Drm module " + e.getMessage());
        }
        setupDownloadEntitlement(custodianDownloadManager, customDataSource);
    }

    /**
     * The listener and the text holder are passed as weak references, so the delegates that are
     * built from them do not keep those objects reachable.
     */
    public void setupPlayer(CustodianPlayer custodianPlayer, CustomDataSource customDataSource, WeakReference<DrmEventListener> weakReference, WeakReference<TextHolder> weakTextHolder, boolean isDownload) {
        AppLog.LOGGER.debug("[setup]");
        custodianPlayer.setDRMLibrary("voDRM_ObmeLia", "voGetObmeLiaDRMAPI");
        try {
            AppLog.LOGGER.debug("Actual DRM Technologies: " + custodianPlayer.setDRMTechnologyPreference(getTechnologies()));
        } catch (Exception e) {
            AppLog.LOGGER.debug("The device seems not have Drm module " + e.getMessage());
        }
        setupPlayerEntitlement(custodianPlayer, customDataSource, weakReference, weakTextHolder, isDownload);
        // These version lines are diagnostics only and come after entitlement setup, so they do
        // not affect configuration.
        AppLog.LOGGER.debug("VisualOn SDK Version = " + custodianPlayer.getVersion(VOOSMPType.VO_OSMP_MODULE_TYPE.VO_OSMP_MODULE_TYPE_SDK) + " OSMP Version=3.37.1_B115160_TDP-release");
        AppLog.LOGGER.debug("Custodian Version = " + Custodian.getVersionString());
    }

    /**
     * Subclass hook for attaching entitlement options and a handoff delegate to the download
     * manager.
     */
    public abstract void setupDownloadEntitlement(CustodianDownloadManager custodianDownloadManager, CustomDataSource customDataSource);

    /**
     * Subclass hook for the player. isDownload is passed through unchanged to the subclass.
     */
    public abstract void setupPlayerEntitlement(CustodianPlayer custodianPlayer, CustomDataSource customDataSource, WeakReference<DrmEventListener> weakReference, WeakReference<TextHolder> weakTextHolder, boolean isDownload);
}

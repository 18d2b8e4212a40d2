package app.drm;

import android.content.Context;

import com.obmelia.drm.agent.downloadable.custodian.android.Custodian;
import com.obmelia.drm.agent.downloadable.custodian.android.DRMTechnology;
import com.obmelia.drm.agent.downloadable.custodian.android.PKIType;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import app.player.DrmSetup;
import app.player.util.FileUtils;
import app.logging.AppLog;

public class DrmInitializer {

    /**
     * Initialize Custodian
     *
     * @param ctx App context
     */
    static public void initializeDrmIfRequired(final Context ctx) {

        if (!Custodian.isInitialized()) {

            AppLog.logger.debug("[initializeDRMIfRequired] Custodian initialize");

            // read PKIs from assets and put it in a map
            Map<PKIType, byte[]> pkis = new HashMap<PKIType, byte[]>();
            pkis.put(PKIType.PLAYREADY_MODEL_PRIVATE_KEY, FileUtils.readAsset(ctx, "pki/pr_privatekey"));
            pkis.put(PKIType.PLAYREADY_MODEL_CERTIFICATE, FileUtils.readAsset(ctx, "pki/pr_certificate"));
            pkis.put(PKIType.WIDEVINE_KEY_BOX, FileUtils.readAsset(ctx, "pki/widevine_keybox"));

            Custodian.Initialization initArgs = new Custodian.Initialization(
                ctx,
                FileUtils.readAsset(ctx, "is-sig.rad"),
                pkis,
                DRMTechnology.PLAYREADY,
                DRMTechnology.WIDEVINE
            );

            // Set the lib path to make Custodian load its native libraries
            initArgs.setLibraryPath(FileUtils.getUserNativeLibPath(ctx));

            // Set init args in DrmSetup
            DrmSetup.initialize(initArgs);

            // Initialize the Custodian shared instance
            Custodian.initializeCustodian(initArgs);

            AppLog.logger.debug("[initializeDRMIfRequired] Custodian initialize finished");

        } else {
            AppLog.logger.debug("[initializeDRMIfRequired] Custodian initialize not needed");
        }
    }
}

/* Stand-in for the DRM agent SDK ("Custodian", not served by any registry): only the members the app calls. It grants no licence itself. */
package com.obmelia.drm.agent.downloadable.custodian.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;

/** Entry point of the agent: one-time initialisation and the player / download manager instances. */
public final class Custodian {

    /** Which part of the agent an entitlement or notification concerns. */
    public enum CustodianComponent { PLAYER, DOWNLOAD_MANAGER }

    /** What the agent is initialised with: the device keys (PKIs) and the DRM technologies to use. */
    public static class Initialization {
        private final Context context;
        private final byte[] signature;
        private final Map<PKIType, ?> pkis;
        private final DRMTechnology[] technologies;
        private String libraryPath;

        public Initialization(Context context, byte[] signature, Map<PKIType, ?> pkis, DRMTechnology... technologies) {
            this.context = context;
            this.signature = signature;
            this.pkis = pkis;
            this.technologies = technologies;
        }

        public void setLibraryPath(String libraryPath) { this.libraryPath = libraryPath; }
        public String getLibraryPath() { return libraryPath; }
        public Context getContext() { return context; }
        public DRMTechnology[] getTechnologies() { return technologies; }
    }

    private static Initialization initialization;
    private static LogLevel logLevel = LogLevel.NONE;

    private Custodian() {
    }

    public static boolean isInitialized() { return initialization != null; }

    public static void initializeCustodian(Initialization init) {
        if (init == null || init.getContext() == null) {
            throw new IllegalArgumentException("Custodian needs a context");
        }
        initialization = init;
    }

    public static void setLogLevel(LogLevel level) { logLevel = level; }

    public static String getVersionString() { return "stand-in"; }

    public static CustodianPlayer createCustodianPlayerInstance() { return new CustodianPlayer(); }

    public static CustodianDownloadManager createCustodianDownloadManagerInstance() { return new CustodianDownloadManager(); }

    /** There is no device to inspect: the check reports a secure device once the agent is initialised. */
    public static void performDeviceIntegrityCheckAsync(Context context, DeviceIntegrityCheckAsyncCallback callback) {
        final boolean secure = isInitialized();
        new Handler(Looper.getMainLooper()).post(() -> callback.deviceIntegrityCheckComplete(new DeviceIntegrityCheckResult(secure)));
    }
}

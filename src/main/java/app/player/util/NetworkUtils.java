package app.player.util;

import app.connectivity.ConnectionType;
import app.logging.AppLog;

/**
 * Network Utils class.
 */
public final class NetworkUtils {

    /**
     * Static Method which returns the currently active network type.
     *
     * @return {@link ConnectionType}
     */

    public static ConnectionType getActiveNetworkType() {
        // Active Network.
        AppLog.logger.debug("[getActiveNetworkType]");
        // Requires a ConnectionStateMonitor to be registered in ServiceRegistry before this call.
        return ServiceLocator.getConnectionStateMonitor().getConnectionType();
    }
}

package app.player.util;

import app.connectivity.ConnectionStateMonitor;
import org.koin.java.KoinJavaComponent;

/**
 * Service Locator.
 */
public class ServiceLocator {

    /**
     * Gets the registered connection state monitor.
     * @return the connection state monitor instance.
     */
    public static ConnectionStateMonitor getConnectionStateMonitor() {
        // Looked up on every call; nothing is cached here.
        return KoinJavaComponent.get(ConnectionStateMonitor.class);
    }
}

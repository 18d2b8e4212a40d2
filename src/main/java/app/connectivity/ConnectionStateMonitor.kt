/*
 * Tracks whether the device is on Wi-Fi, cellular or no connection, and pushes changes to RxJava
 * subjects. The constructor hands three lambdas to the callback wrapper. start must then supply
 * the permission and data checks and the coroutine scope, and registerNetworkCallback hands the
 * wrapper's callback to ConnectivityManager. Network events update currentNetwork and
 * currentConnectionType, emit the type on a PublishSubject and emit ConnectionData on a
 * BehaviorSubject. Wi-Fi details are attached only from capability changes. A loss is confirmed
 * after two seconds and then falls back to the active network if there is one, while query methods
 * prefer the cached type.
 */
package app.connectivity

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.os.Build
import app.connectivity.WifiInfo as WifiInfoLocal
import app.connectivity.ConnectionType.MOBILE_CONNECTED_TYPE
import app.connectivity.ConnectionType.NO_CONNECTED_TYPE
import app.connectivity.ConnectionType.WIFI_CONNECTED_TYPE
import app.log2.PayTvLogger as CommonLogger
import java.net.InetAddress
import java.net.NetworkInterface
import java.util.Collections
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.core.KoinComponent

@TargetApi(21)
class ConnectionStateMonitor(
    private val connectivityManager: ConnectivityManager,
    private val connectivityManagerNetworkCallbackWrapper: NetworkCallbackWrapper,
    private val wifiManager: WifiManager
) : KoinComponent {

    /**
     * Set only by start; as a lateinit, any use before start throws.
     */
    private lateinit var hasLocationPermission : () -> Boolean
    /**
     * Consulted by isD2PAvailable only while on cellular.
     */
    private lateinit var isD2PWithDataEnabled: () -> Boolean
    /**
     * Used only by onNetworkLost to run the delayed recheck.
     */
    private lateinit var scope: CoroutineScope
    /**
     * Network last reported available, or the fallback chosen after a loss; null once a loss
     * leaves no connected network.
     */
    private var currentNetwork: Network? = null
    /**
     * Null until the first publish; until then getConnectionType queries the active network
     * instead.
     */
    private var currentConnectionType: ConnectionType? = null
    /**
     * Late subscribers get only types emitted after they subscribe.
     */
    private val connectionTypeSubject = io.reactivex.subjects.PublishSubject.create<ConnectionType>()
    /**
     * New subscribers receive the latest ConnectionData immediately.
     */
    private val connectionDataSubject = io.reactivex.subjects.BehaviorSubject.create<ConnectionData>()
    /**
     * Last value emitted on connectionDataSubject, compared in onCapabilitiesChanged to skip
     * repeats.
     */
    private var lastConnectionData: ConnectionData? = null

    init {
        // Only wraps the lambdas; no events arrive until registerNetworkCallback passes the
        // callback to ConnectivityManager.
        connectivityManagerNetworkCallbackWrapper.register(
            { network -> onNetworkAvailable(network) },
            { network -> onNetworkLost(network) },
            { network, networkCapabilities -> onCapabilitiesChanged(network, networkCapabilities) }
        )
    }

    /**
     * Called when a network becomes available
     * @param network
     */
    private fun onNetworkAvailable(network: Network) {
        // Recorded even when the type is unchanged, so later capability and loss events are
        // matched against this network.
        currentNetwork = network
        val connectionType = getConnectionTypeOf(network)
        logger.v("NetworkAvailable: $network, currentType: ${currentConnectionType}, newType: $connectionType")
        // An unchanged type publishes nothing; for example, moving from one Wi-Fi network to
        // another emits no type here.
        if (currentConnectionType != connectionType) {
            publishConnectionType(connectionType)
            // Wi-Fi data is left to onCapabilitiesChanged, which can attach the SSID; other types
            // carry no extra data.
            if (connectionType != ConnectionType.WIFI_CONNECTED_TYPE) {
                publishConnectionData(ConnectionData(connectionType))
            }
        }
    }

    /**
     * Called when the capabilities of a network change.
     * For the current Wi-Fi network, publishes its connection data with the Wi-Fi
     * information when it differs from the last published data.
     */
    private fun onCapabilitiesChanged(
        network: Network,
        networkCapabilities: NetworkCapabilities
    ) {
        logger.v("onCapabilitiesChanged: $network current -> $currentNetwork")
        // Ignores events for networks other than the current one and for non-Wi-Fi networks; the
        // type is re-read from ConnectivityManager rather than taken from the passed capabilities.
        if (network == currentNetwork && getConnectionTypeOf(network) == ConnectionType.WIFI_CONNECTED_TYPE) {
            // Skipped while no type has been published; the published type is used, not the
            // freshly read one.
            currentConnectionType?.let {
                val wifiInfo =
                    getWifiData(networkCapabilities)
                val connectionData = ConnectionData(
                    connectionType = it, wifiData = wifiInfo
                )
                // Repeated capability callbacks for the same network publish only when the type or
                // the Wi-Fi part differs from what was last sent.
                if (connectionData != lastConnectionData) {
                    publishConnectionData(connectionData)
                }
            }
        }
    }

    /**
     * Called when a network is lost
     */
    private fun onNetworkLost(network: Network) {
        logger.v("onNetworkLost: $network")
        // Losses of other networks are ignored, for example losing cellular while Wi-Fi is
        // current.
        if (network == currentNetwork) {
            // The two-second wait lets a handover settle before deciding whether the connection is
            // really gone.
            scope.launch {
                // Wait 2 seconds before checking the network again
                delay(2000)
                // A lost network normally has no capabilities left and maps to NO_CONNECTED_TYPE;
                // if it came back during the delay, nothing changes.
                val connectionType = getConnectionTypeOf(network)
                // The second check drops the result when onNetworkAvailable switched to another
                // network during the delay.
                if (connectionType == ConnectionType.NO_CONNECTED_TYPE && network == currentNetwork) {
                    // If another network is active, such as cellular after Wi-Fi drops, its type
                    // is published and it becomes current; otherwise NONE is published and
                    // currentNetwork is cleared. Unlike onNetworkAvailable, the type is published
                    // without comparing it to currentConnectionType.
                    currentNetwork = if (getConnectionTypeOf(connectivityManager.activeNetwork) != ConnectionType.NO_CONNECTED_TYPE) {
                        publishConnectionType(getConnectionTypeOf(connectivityManager.activeNetwork))
                        val conData = ConnectionData(getConnectionTypeOf(connectivityManager.activeNetwork))
                        publishConnectionData(conData)
                        connectivityManager.activeNetwork
                    } else {
                        publishConnectionType(connectionType)
                        publishConnectionData(ConnectionData(connectionType))
                        null
                    }
                }
            }
        }
    }

    /**
     * The only path that emits connection data, so lastConnectionData tracks the latest emission.
     */
    private fun publishConnectionData(connectionData: ConnectionData) {
        lastConnectionData = connectionData
        connectionDataSubject.onNext(connectionData)
    }

    /**
     * Updates currentConnectionType even when nobody is subscribed, so getConnectionType stays
     * accurate, while the emission itself is skipped.
     */
    private fun publishConnectionType(connectionType: ConnectionType) {
        logger.v("publishConnectionType")
        currentConnectionType = connectionType
        if (connectionTypeSubject.hasObservers()) {
            connectionTypeSubject.onNext(connectionType)
        }
    }

    @SuppressLint("MissingPermission")
    private fun getConnectionTypeOf(network: Network?): ConnectionType {
        return getConnectionTypeFrom(connectivityManager.getNetworkCapabilities(network))
    }

    private fun getActiveConnectionType(): ConnectionType {
        return getConnectionTypeFrom(getActiveNetworkCapabilities())
    }

    /**
     * Checks what is the transport of the NetworkCapabilities received
     */
    private fun getConnectionTypeFrom(netCap: NetworkCapabilities?): ConnectionType {
        // Wi-Fi is checked first, so a network with both transports counts as Wi-Fi; any other
        // transport, such as Ethernet, gives NO_CONNECTED_TYPE.
        return if (hasTransport(netCap, NetworkCapabilities.TRANSPORT_WIFI)) WIFI_CONNECTED_TYPE
        else if (hasTransport(netCap, NetworkCapabilities.TRANSPORT_CELLULAR)) MOBILE_CONNECTED_TYPE
        else NO_CONNECTED_TYPE
    }

    @SuppressLint("MissingPermission")
    private fun getActiveNetworkCapabilities(): NetworkCapabilities? {
        return with(connectivityManager) {
            getNetworkCapabilities(activeNetwork)
        }
    }

    /**
     * Returns the Wi-Fi information or null if we don't have location permission
     */
    private fun getWifiData(networkCapabilities: NetworkCapabilities?): WifiInfoLocal? {
        // Without permission the result is null; with permission an object is always returned,
        // even when no SSID could be read.
        if (!hasLocationPermission()) {
            return null
        }
        // From Android 12 the info comes from the capabilities' transport info, which holds
        // location-sensitive fields only if the callback used FLAG_INCLUDE_LOCATION_INFO; older
        // versions read WifiManager.connectionInfo.
        val wifiInfo: WifiInfo? =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                networkCapabilities?.transportInfo as? WifiInfo
            } else {
                @Suppress("DEPRECATION")
                wifiManager.connectionInfo
            }
        // Remove the quotes around the SSID
        val ssidProcessed = wifiInfo?.ssid
            ?.removePrefix("\"")
            ?.removeSuffix("\"" )

        // For example, a quoted SSID "Cafe" becomes Cafe, and a missing WifiInfo or SSID gives an
        // empty name rather than a null result.
        return WifiInfoLocal(ssidProcessed ?: "")
    }

    /**
     * Null capabilities count as lacking every transport.
     */
    private fun hasTransport(networkCapabilities: NetworkCapabilities?, transport: Int): Boolean {
        return networkCapabilities?.hasTransport(transport) ?: false
    }

    fun getConnectionTypeFlow(): io.reactivex.Observable<ConnectionType> {
        return connectionTypeSubject
    }

    /**
     * Replays the latest ConnectionData to each new subscriber.
     */
    fun getConnectionDataFlow(): io.reactivex.Observable<ConnectionData> {
        return connectionDataSubject
    }

    /**
     * Scans interfaces in enumeration order and returns the first non-loopback address of the
     * requested family, whatever network is current. IPv6 results are upper-cased without the zone
     * suffix, so fe80::1%wlan0 becomes FE80::1. An empty string means nothing matched.
     */
    fun getIpAddress(useIPv4: Boolean): String {
        logger.i("ConnectionStateMonitor: getIpAddress")
        try {
            val interfaces: List<NetworkInterface> = Collections.list(NetworkInterface.getNetworkInterfaces())
            for (intf in interfaces) {
                val addrs: List<InetAddress> = Collections.list(intf.inetAddresses)
                for (addr in addrs) {
                    if (!addr.isLoopbackAddress) {
                        val sAddr: String = addr.hostAddress ?: continue
                        // Only IPv6 text contains a colon, so its absence marks IPv4.
                        val isIPv4 = sAddr.indexOf(':') < 0
                        if (useIPv4) {
                            if (isIPv4) return sAddr
                        } else {
                            if (!isIPv4) {
                                val delim = sAddr.indexOf('%') // drop ip6 zone suffix
                                return if (delim < 0) sAddr.uppercase() else sAddr.substring(
                                    0,
                                    delim
                                ).uppercase()
                            }
                        }
                    }
                }
            }
        } catch (ex: Exception) {
            // Every failure during enumeration reaches callers as IllegalStateException carrying
            // the original message.
            throw IllegalStateException("[getIPAddress]${ex.message}")
        }
        return ""
    }

    /**
     * Each check calls getConnectionType, which uses the cached type once any type has been
     * published.
     */
    fun isConnected(): Boolean {
        return isWifiConnected() || isMobileConnected()
    }

    fun isWifiConnected(): Boolean {
        return getConnectionType() == WIFI_CONNECTED_TYPE
    }

    fun isMobileConnected(): Boolean {
        return getConnectionType() == MOBILE_CONNECTED_TYPE
    }

    /**
     * Wi-Fi always qualifies; cellular also needs the check from start, so calling this before
     * start throws while on cellular.
     */
    fun isD2PAvailable(): Boolean {
        return isWifiConnected() || (isMobileConnected() && isD2PWithDataEnabled())
    }

    /**
     * Before the first publish, answers from the active network's capabilities without caching the
     * result.
     */
    fun getConnectionType(): ConnectionType {
        return currentConnectionType ?: getActiveConnectionType()
    }

    /**
     * Must run before callbacks fire, since onNetworkLost uses scope and getWifiData uses
     * hasLocationPermission.
     */
    fun start(
        hasLocationPermission: () -> Boolean,
        isD2PWithDataEnabled: () -> Boolean,
        scope: CoroutineScope
    ) {
        this.hasLocationPermission = hasLocationPermission
        this.isD2PWithDataEnabled = isD2PWithDataEnabled
        this.scope = scope
    }

    @SuppressLint("MissingPermission")
    fun registerNetworkCallback() {
        logger.v("registerNetworkCallback()")
        try {
            // Accepts Wi-Fi or cellular networks with internet capability. The platform rejects
            // registering the same callback twice, and any such failure is only logged.
            connectivityManager.registerNetworkCallback(
                NetworkRequest.Builder()
                    .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                    .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                    .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                    .build(),
                connectivityManagerNetworkCallbackWrapper.connectivityManagerNetworkCallback
            )
        } catch (ex: Exception) {
            logger.e(ex.message)
        }
    }

    fun restartNetworkCallback() {
        // Unregistering first is needed because the same callback instance is reused.
        unregisterNetworkCallback()
        registerNetworkCallback()
    }

    fun unregisterNetworkCallback() {
        logger.v("unregisterNetworkCallback()")
        try {
            // The platform throws for a callback that was never registered; that is logged and
            // swallowed here.
            connectivityManager.unregisterNetworkCallback(connectivityManagerNetworkCallbackWrapper.connectivityManagerNetworkCallback)
        } catch (ex: Exception) {
            logger.e(ex.message)
        }
    }

    companion object {
        /**
         * Reads CommonLogger.instance on every use instead of caching it.
         */
        private val logger get() = CommonLogger.instance
    }
}

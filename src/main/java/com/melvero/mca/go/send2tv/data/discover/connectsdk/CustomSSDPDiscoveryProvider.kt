/*
 * start() replaces any running search with a new socket and a background thread, which sends one
 * M-SEARCH, fetches each answering device's description and reports new ones to the listeners on
 * that thread. A search ends after 5 seconds without an answer, on stop() or on a network error;
 * only an error on a still-open socket is reported as a failure.
 */
package com.melvero.mca.go.send2tv.data.discover.connectsdk

import android.content.Context
import com.connectsdk.discovery.DiscoveryProvider
import com.connectsdk.discovery.DiscoveryProviderListener
import com.connectsdk.service.command.ServiceCommandError
import com.connectsdk.service.config.ServiceDescription
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.HttpURLConnection
import java.net.InetSocketAddress
import java.net.SocketTimeoutException
import java.net.URL
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The SSDP provider of the DIAL services; ConnectSDKDiscoverer reads the services it found (by
 * UUID) to give each device its description.
 * start() sends an M-SEARCH for DIAL devices and, for each answer, reads the device description
 * at its LOCATION (friendly name, manufacturer, model, UDN) and the Application-URL header.
 */
class CustomSSDPDiscoveryProvider(context: Context) : DiscoveryProvider {

    /**
     * Keyed by UUID and kept across searches, so a device found once is never reported again by
     * this provider.
     */
    private val foundServices = ConcurrentHashMap<String, ServiceDescription>()
    private val listeners = CopyOnWriteArrayList<DiscoveryProviderListener>()
    @Volatile private var socket: DatagramSocket? = null

    override fun addListener(listener: DiscoveryProviderListener) {
        listeners.add(listener)
    }

    override fun start() {
        // Closing the previous socket makes its thread's receive fail, and because that socket is
        // closed, the old search ends without a report.
        stop()
        // Each receive waits at most 5000 ms, so the search ends 5 seconds after the last answer.
        val searchSocket = DatagramSocket().apply { soTimeout = SEARCH_TIMEOUT_MS }
        socket = searchSocket
        // The thread gets this socket as an argument, so a later start() cannot hand it the new
        // one.
        Thread({ search(searchSocket) }, "SSDPDiscovery").start()
    }

    override fun stop() {
        socket?.close()
        socket = null
    }

    private fun search(searchSocket: DatagramSocket) {
        try {
            val request = "M-SEARCH * HTTP/1.1\r\nHOST: ${ssdpAddress.hostString}:${ssdpAddress.port}\r\n" +
                "MAN: \"ssdp:discover\"\r\nMX: 2\r\nST: $DIAL_SEARCH_TARGET\r\n\r\n"
            val bytes = request.toByteArray()
            searchSocket.send(DatagramPacket(bytes, bytes.size, ssdpAddress))
            val buffer = ByteArray(4096)
            while (!searchSocket.isClosed) {
                val packet = DatagramPacket(buffer, buffer.size)
                searchSocket.receive(packet)
                val headers = String(packet.data, 0, packet.length).lines()
                    .mapNotNull { line -> line.split(":", limit = 2).takeIf { it.size == 2 } }
                    .associate { it[0].trim().uppercase() to it[1].trim() }
                // Answers without LOCATION are skipped, and a failed description is dropped so the
                // search goes on.
                headers["LOCATION"]?.let { location ->
                    runCatching { describe(location, packet.address.hostAddress) }.getOrNull()?.let { add(it) }
                }
            }
        } catch (e: SocketTimeoutException) {
            searchSocket.close()
        } catch (e: Exception) {
            // A closed socket means stop() or start() ended the search, so nothing is reported.
            if (!searchSocket.isClosed) {
                searchSocket.close()
                listeners.forEach { it.onServiceDiscoveryFailed(this, ServiceCommandError(0, e.toString())) }
            }
        }
    }

    private fun describe(location: String, ipAddress: String): ServiceDescription {
        val connection = URL(location).openConnection() as HttpURLConnection
        connection.connectTimeout = SEARCH_TIMEOUT_MS
        connection.readTimeout = SEARCH_TIMEOUT_MS
        val xml = connection.inputStream.bufferedReader().use { it.readText() }
        // Returns the trimmed text of the first <name> element, or null; "<friendlyName> TV
        // </friendlyName>" gives "TV".
        fun tag(name: String) = Regex("<$name>\\s*(.*?)\\s*</$name>", RegexOption.DOT_MATCHES_ALL).find(xml)?.groupValues?.get(1)
        return ServiceDescription().apply {
            // Without a UDN, the location URL becomes the key used against duplicates.
            uuid = tag("UDN")?.removePrefix("uuid:") ?: location
            this.ipAddress = ipAddress
            friendlyName = tag("friendlyName")
            manufacturer = tag("manufacturer")
            modelName = tag("modelName")
            applicationURL = connection.getHeaderField("Application-URL")
        }
    }

    private fun add(description: ServiceDescription) {
        // A service already found is not reported again
        if (foundServices.putIfAbsent(description.uuid, description) == null) {
            listeners.forEach { it.onServiceAdded(this, description) }
        }
    }

    companion object {
        private const val DIAL_SEARCH_TARGET = "urn:dial-multiscreen-org:service:dial:1"
        private const val SEARCH_TIMEOUT_MS = 5000

        /** Where the search is sent: the SSDP multicast group unless a setting points it elsewhere. */
        @JvmStatic
        var ssdpAddress = InetSocketAddress("239.255.255.250", 1900)
    }
}

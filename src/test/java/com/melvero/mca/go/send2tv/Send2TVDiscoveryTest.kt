package com.melvero.mca.go.send2tv

import android.app.Application
import app.debug.KoinProvider
import arrow.core.Try
import com.connectsdk.device.ConnectableDevice
import com.melvero.mca.go.send2tv.api.builder.graphene.configuration.STBConfiguration
import com.melvero.mca.go.send2tv.api.discover.Send2TVDevice
import com.melvero.mca.go.send2tv.data.configuration.graphene.GrapheneConfiguration
import com.melvero.mca.go.send2tv.data.discover.connectsdk.CustomSSDPDiscoveryProvider
import com.melvero.mca.go.send2tv.di.STBModule
import com.melvero.mca.go.send2tv.di.initializeKoin
import com.melvero.mca.go.send2tv.repository.discover.Discoverer
import com.melvero.mca.go.send2tv.repository.pair.Pairer
import com.sun.net.httpserver.HttpServer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/** Send to TV against a set-top box that a local SSDP responder announces, with its Graphene app on DIAL. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class Send2TVDiscoveryTest {
    private val loopback = InetAddress.getByName("127.0.0.1")
    private val ssdp = DatagramSocket(0, loopback)
    private val http = HttpServer.create(InetSocketAddress(loopback, 0), 0)
    private val commands = LinkedBlockingQueue<String>()

    @After
    fun tearDown() {
        ssdp.close()
        http.stop(0)
        stopKoin()
    }

    /** The box: its SSDP answer, its device description and its Graphene DIAL app, signed in with [account]; then the app's discovery runs. */
    private fun discoverBox(account: String): Send2TVDevice {
        http.createContext("/dd.xml") { exchange ->
            val body = ("<root><device><friendlyName>Living room box</friendlyName><manufacturer>Acme</manufacturer>" +
                "<modelName>STB-1</modelName><UDN>uuid:box-1</UDN></device></root>").toByteArray()
            exchange.responseHeaders.add("Application-URL", "http://127.0.0.1:${http.address.port}/apps/")
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        http.createContext("/apps/Graphene") { exchange ->
            if (exchange.requestMethod == "POST") commands.add(String(exchange.requestBody.readBytes()))
            val body = ("<service><name>Graphene</name><state>running</state>" +
                "<additionalData><accountId>$account</accountId></additionalData></service>").toByteArray()
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        http.start()
        Thread {
            val packet = DatagramPacket(ByteArray(1024), 1024)
            ssdp.receive(packet)
            if (String(packet.data, 0, packet.length).contains("ST: urn:dial-multiscreen-org:service:dial:1")) {
                val answer = ("HTTP/1.1 200 OK\r\nST: urn:dial-multiscreen-org:service:dial:1\r\n" +
                    "LOCATION: http://127.0.0.1:${http.address.port}/dd.xml\r\n\r\n").toByteArray()
                ssdp.send(DatagramPacket(answer, answer.size, packet.socketAddress))
            }
        }.start()
        CustomSSDPDiscoveryProvider.ssdpAddress = InetSocketAddress(loopback, ssdp.localPort)
        startKoin { androidContext(RuntimeEnvironment.getApplication()) }
        // A new Koin each test: its send-to-TV modules, as initSend2TV loads them (once per process).
        initializeKoin()

        val discoverer = KoinProvider.getKoin().get<Discoverer<ConnectableDevice>>(STBModule.NAMED_DISCOVERER_DIAL)
        discoverer.discover(CoroutineScope(Dispatchers.IO))
        return discoverer.discoveredDevices.filter { it.any() }.timeout(10, TimeUnit.SECONDS).blockingFirst().single()
    }

    /**
     * Job 25: the box that discovery finds is paired as the app does once Send to TV is configured with the signed-in
     * user (ConfigureUseCaseImpl): through the STB configurator and pairer, since the facade's configurator and pairer
     * need app/di4/Send2TVModule, not in the build yet. The Graphene app gets the connect command with the account.
     */
    @Test
    fun discoveredBoxIsPairedWithTheUsersAccount() {
        val device = discoverBox("1001")
        assertEquals(listOf("box-1", "Living room box", "127.0.0.1", "Acme", "STB-1"),
            listOf(device.id, device.name, device.ipAddress, device.manufacturer, device.model))

        KoinProvider.getKoin().get<GrapheneConfiguration>(STBModule.NAMED_CONFIGURATOR_GRAPHENE)
            .configure(STBConfiguration().setDeviceName("Ana's phone").setAccountId("1001").setPollingInterval(5, TimeUnit.SECONDS))
        val result = runBlocking { KoinProvider.getKoin().get<Pairer<ConnectableDevice>>(STBModule.NAMED_PAIRER_GRAPHENE).pair(device) }

        assertTrue(result.toString(), result is Try.Success)
        val connect = commands.poll(5, TimeUnit.SECONDS)
        assertTrue(connect, connect.contains("connect") && connect.contains("1001"))
    }
}

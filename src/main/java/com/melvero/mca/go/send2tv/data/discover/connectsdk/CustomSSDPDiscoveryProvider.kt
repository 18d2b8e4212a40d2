package com.melvero.mca.go.send2tv.data.discover.connectsdk

import android.content.Context
import com.connectsdk.discovery.DiscoveryProvider
import com.connectsdk.service.config.ServiceDescription
import java.util.concurrent.ConcurrentHashMap

/**
 * The SSDP provider of the DIAL services; ConnectSDKDiscoverer reads the services it found (by
 * UUID) to give each device its description.
 */
class CustomSSDPDiscoveryProvider(context: Context) : DiscoveryProvider {

    private val foundServices = ConcurrentHashMap<String, ServiceDescription>()
}

/*
 * Analytics sink for cast devices: the discovered device list, and each device's paired or
 * unpaired status.
 */
package com.melvero.mca.go.send2tv.utils.interfaces

import com.melvero.mca.go.send2tv.models.AnalyticsSend2TVDevice

interface Send2TVAnalytics {
    fun onSend2TVDiscoverList(list: List<AnalyticsSend2TVDevice>)
    fun onSend2TVUnpairedStatus(device: AnalyticsSend2TVDevice)
    fun onSend2TVPairedStatus(device: AnalyticsSend2TVDevice)
}

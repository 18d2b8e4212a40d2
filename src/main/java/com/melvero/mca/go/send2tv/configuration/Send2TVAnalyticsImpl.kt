/*
 * Forwards Send2TV device events to AnalyticsTracker. A discovered list is reported in one call,
 * while pairing and unpairing each report a single device under their own event type.
 */
package com.melvero.mca.go.send2tv.configuration

import analytics.AnalyticsTracker

import com.melvero.mca.go.send2tv.models.AnalyticsSend2TVDevice
import com.melvero.mca.go.send2tv.utils.interfaces.Send2TVAnalytics
import com.melvero.mca.gvpclient.model.param.AnalyticsEventType

import org.koin.core.KoinComponent

class Send2TVAnalyticsImpl : Send2TVAnalytics, KoinComponent {

    override fun onSend2TVDiscoverList(deviceList: List<AnalyticsSend2TVDevice>) {
        AnalyticsTracker.trackSend2TvDevices(deviceList)
    }

    /**
     * Paired and unpaired differ only in the AnalyticsEventType passed along, and the device is
     * handed over as given.
     */
    override fun onSend2TVPairedStatus(analyticsDevice: AnalyticsSend2TVDevice) {
        AnalyticsTracker.trackSend2TvDevice(AnalyticsEventType.BROWSE_SEND2TV_PAIRED, analyticsDevice)
    }

    override fun onSend2TVUnpairedStatus(analyticsDevice: AnalyticsSend2TVDevice) {
        AnalyticsTracker.trackSend2TvDevice(AnalyticsEventType.BROWSE_SEND2TV_UNPAIRED, analyticsDevice)
    }
}

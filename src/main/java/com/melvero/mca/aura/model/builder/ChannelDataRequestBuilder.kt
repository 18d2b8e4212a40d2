/*
 * Copies the channel, device, version, resolution and country fields from the configuration into
 * every ChannelDataRequest. The request-specific fields are filled only after setDataRequest, and
 * the last request set applies to each later build.
 */
package com.melvero.mca.aura.model.builder

import com.melvero.mca.aura.model.ChannelDataRequest
import com.melvero.mca.aura.model.configuration.AuraConfiguration
import com.melvero.mca.aura.model.ui.UIDataRequest
import com.melvero.mca.aura.model.ui.toScreenId

/** Builds the channel data of an activity from the configuration and the user's request. */
class ChannelDataRequestBuilder(private val config: AuraConfiguration) {

    /**
     * Stays null until setDataRequest is called. In that case, build leaves requestType, modality,
     * screen and userId null and the three lists empty.
     */
    private var dataRequest: UIDataRequest? = null

    fun setDataRequest(dataRequest: UIDataRequest): ChannelDataRequestBuilder {
        this.dataRequest = dataRequest
        return this
    }

    /**
     * requestType is sent as the enum name, so UIAuraRequestType.AUDIO becomes "AUDIO"; the screen
     * goes through toScreenId.
     */
    fun build() = ChannelDataRequest(
        channelName = config.channelName,
        channelType = config.channelType,
        channelInterface = config.channelInterface,
        deviceId = config.deviceId,
        deviceType = config.deviceType,
        version = config.version,
        resolution = config.resolution,
        pixels = config.pixels,
        countryId = config.countryId,
        requestType = dataRequest?.requestType?.name,
        modality = dataRequest?.modality,
        screen = dataRequest?.screen?.toScreenId(),
        userId = dataRequest?.userId,
        subscriptions = dataRequest?.subscriptions.orEmpty(),
        rights = dataRequest?.rights.orEmpty(),
        filters = dataRequest?.filters.orEmpty()
    )
}

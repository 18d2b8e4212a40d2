/*
 * Jackson model for a live channel that extends QuadezoItem. Each JSON field maps to an
 * underscore-prefixed mutable property, and unknown fields are ignored. A field absent from the
 * payload keeps its default: -1 for the numeric fields, false for the flags, null for the optional
 * strings and an empty string for UxReference.
 */
package com.melvero.mca.gvpclient.model.quadezo

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
class QuadezoLiveChannel : QuadezoItem() {

    @JsonProperty("UxReference")
    var _uxReference = ""

    @JsonProperty("AdvancedCDNServices")
    var _advancedCDNServices = false

    @JsonProperty("CallLetter")
    var _callLetter: String? = null

    /**
     * -1 marks a payload without a channel number.
     */
    @JsonProperty("ChannelNumber")
    var _channelNumber = -1L

    @JsonProperty("DefaultLanguageOrders")
    var _defaultLanguageOrders: String? = null

    @JsonProperty("DistributorId")
    var _distributorId = -1L

    @JsonProperty("Dvr")
    var _dvr = false

    /**
     * UNDEFINED_LONG is also -1, so this field uses the same absent marker as the other numeric
     * fields.
     */
    @JsonProperty("EpgLiveChannelReferenceId")
    var _epgLiveChannelReferenceId = UNDEFINED_LONG

    /**
     * Each of these paired Ffwd/Rwd flags reads false unless the payload sets it.
     */
    @JsonProperty("IsCatchupFfwdDisabled")
    var _isCatchupFfwdDisabled = false

    @JsonProperty("IsCatchupRwdDisabled")
    var _isCatchupRwdDisabled = false

    @JsonProperty("IsCpvrFfwdDisabled")
    var _isCpvrFfwdDisabled = false

    @JsonProperty("IsCpvrRwdDisabled")
    var _isCpvrRwdDisabled = false

    @JsonProperty("IsHomeBlocked")
    var _isHomeBlocked = false

    @JsonProperty("IsLatencyKey")
    var _isLatencyKey = false

    @JsonProperty("IsStoverFfwdDisabled")
    var _isStoverFfwdDisabled = false

    @JsonProperty("IsStoverRwdDisabled")
    var _isStoverRwdDisabled = false

    @JsonProperty("LXDChannel")
    var _lxdChannel: String? = null

    @JsonProperty("Name")
    var _name: String? = null

    @JsonProperty("ProviderChannel")
    var _providerChannel: String? = null

    /**
     * Stays -1 when the payload carries no CdnBuffer.
     */
    @JsonProperty("CdnBuffer")
    var _cdnBuffer = -1L
}

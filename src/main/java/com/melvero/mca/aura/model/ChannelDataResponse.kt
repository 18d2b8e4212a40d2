package com.melvero.mca.aura.model

/** The channel data of a bot message: the outcome of the user's request. */
data class ChannelDataResponse(val intentResult: IntentResult? = null) {

    data class IntentResult(val status: Status? = null)

    data class Status(val code: Int? = null, val message: String? = null)
}

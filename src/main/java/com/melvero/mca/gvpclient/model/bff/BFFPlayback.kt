/*
 * Holds playback data from the BFF; the three lists default to empty when omitted, and resume,
 * language orders and credits start may be null.
 */
package com.melvero.mca.gvpclient.model.bff

data class BFFPlayback(
        val transparentProvider: Int,
        val audioIsoCodes: List<String> = mutableListOf(),
        val subtitles: List<BFFSubtitle> = mutableListOf(),
        val medias: List<BFFMedia> = mutableListOf(),
        val resume: BFFResume?,
        val defaultLanguageOrders: String?,
        val closingCreditsStartTime: Int?)

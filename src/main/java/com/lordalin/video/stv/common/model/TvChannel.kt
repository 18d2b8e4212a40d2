/*
 * Holds one TV channel's data as a mutable record that either Gson or the Google API client parser
 * can fill, with matching annotations on both mapping the JSON keys _refreshedAt and _type onto
 * refreshedAt and qualityType.
 */
package com.lordalin.video.stv.common.model

import com.google.api.client.util.Key
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so the JVM class also gets a no-argument constructor;
 * idWithoutPrefix parses id on each read and throws NumberFormatException for the default empty id
 * or any non-numeric remainder.
 */
data class TvChannel(
        var analyticsId: Int = 0,
        var callLetter: String = "",
        var catchupCategoryId: String = "",

        var drmCustomData: String? = null,
        var hasCatchup: Boolean = false,
        var hasStartOver: Boolean = false,
        var audioLanguage: String? = "",
        var subtitleLanguage: Long? = -1,

        var id: String = "",
        var isAdult: Boolean = false,
        var isHD: Boolean = false,
        var is4K: Boolean = false,
        var gvpId: String = "",
        var name: String = "",
        var number: Int = 0,
        var playerType: String = "",
        var subscriptionIds: List<String>? = arrayListOf(),
        var uniqueId: String = "",
        var type: String = "",
        var url: String? = "",
        @SerializedName("_refreshedAt")
        @Key("_refreshedAt")
        var refreshedAt: Long = 0,
        @SerializedName("_type")
        @Key("_type")
        var qualityType: String = "",


        var ageRating: Int = 99

) {
    // Numeric part of the channel id, e.g. "LCH123" -> 123
    val idWithoutPrefix: Long
        get() = id.removePrefix("LCH").toLong()
}

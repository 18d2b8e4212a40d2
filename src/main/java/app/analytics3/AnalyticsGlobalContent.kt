/*
 * Carries the descriptive fields of one content item for analytics as a mutable, serializable
 * record in which every field has a default.
 */
package app.analytics3

import java.io.Serializable

/**
 * Every property is a var, so a caller can create an empty instance and fill in fields later.
 * Sentinel values mark fields that are not set, such as year -1, price -1f (which hasPrice checks)
 * and the UNDEFINED enum members.
 */
data class AnalyticsGlobalContent(
    var id: Int = 0,
    var type: ContentType = ContentType.UNDEFINED,
    var title: String = "",
    var provider: String = "",
    var providerId: Long? = null,
    var viewingType: PlayerViewMode = PlayerViewMode.UNDEFINED,
    var genres: List<String> = emptyList(),
    var ageRating: String = "",
    var year: Int = -1,
    var downloadable: Boolean = false,
    var commercialization: String = "",
    var duration: Int = 0,
    var price: Float = -1f,
    var voucherName: String = "",
    var priceQuality: String = "",
    var channel: String = "",
    var seasonNumber: Int = 0,
    var chapterNumber: Int = 0,
    var errorCode: String = "",
    var errorDescription: String = "",
    var deeplinkingURL: String = "",
    var serieName: String = "",
    var serieId: Int = 0,
    var originUser: String = "",
    var originProfile: String = "",
    var receiverUser: String = "",
    var receiverProfile: String = "",
    var share: Boolean = false,
    var view: String = "",
    var deviceType: Int = 0,
    var filterList: String = "",
    var sessionId: String = "",
) : Serializable

/*
 * Result of parsing a three-segment details link; the all-default instance, with contentId -1, is
 * returned for any other segment count.
 */
package app.deeplink

data class DetailUri(val detail: String = "",
                     val contentType: String = "",
                     val contentId: Long = -1,
                     val autoPlay: AutoPlayMode = AutoPlayMode.NONE,
                     val socialShare: Boolean = false,
                     val voucherCode: String? = null,
                     val cowatchingId: String = "",
                     val isCowatching: Boolean = false)

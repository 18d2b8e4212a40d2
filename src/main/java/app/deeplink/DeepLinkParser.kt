package app.deeplink

import android.net.Uri
import android.text.TextUtils
import androidx.core.net.toUri
import app.SessionFacade
import app.extensions.StringFormatter
import app.extensions.isNotNullOrEmpty
import app.log2.PayTvLogger
import com.melvero.mca.gvpclient.model.app.GenericCatalogItem
import com.melvero.mca.gvpclient.model.bff.BFFItem
import com.melvero.mca.gvpclient.model.interfaces.VoDItem
import com.melvero.mca.gvpclient.model.type.ItemType
import com.melvero.mca.gvpclient.model.type.MovieType
import java.util.Locale

/**
 * Given a deep link URI, returns several things about it.
 * The URIs are composed of several possible segments and query parameters.
 */
object DeepLinkParser {

    private const val PATH_MOVIE = "movie"
    private const val PATH_SERIES = "serie"
    private const val PATH_LIVE = "live"
    private const val PATH_LIVE_SERIES = "live-serie"
    private const val PATH_TV_GUIDE = "tv-guide"
    private const val PATH_SUBCRIPTION = "subscription"
    private const val PATH_OF_MY_SUBSCRIPTIONS = "my-subscriptions"
    private const val AUTOPLAY = "autoplay"
    private const val TRAILER = "tr"
    private const val SHARE = "share"
    private const val NAME = "name"
    private const val INDEX = "index"
    private const val LIVE = "livechannel"
    private const val VOUCHER = "voucher"
    private const val VOUCHER_LENGTH = 6
    private const val DATE = "dt"
    private const val CHALLENGE = "challenge"

    /**
     * This method parses the autoPlay address base on query parameters
     */
    private fun parseAutoPlayType(deepLinkingUri: Uri): AutoPlayMode =
            deepLinkingUri.run {
                val isAutoPlay = "1" == getQueryParameter(AUTOPLAY)
                val isTrailer = "1" == getQueryParameter(TRAILER)

                // Only the exact value "1" counts, and autoplay wins when both flags are set.
                when {
                    isAutoPlay -> AutoPlayMode.AUTOPLAY
                    isTrailer -> AutoPlayMode.TRAILER
                    else -> AutoPlayMode.NONE
                }
            }

    /**
     * This method parses the livechannel address base on query parameters
     */
    private fun parseLiveChannelId(deepLinkingUri: Uri): Long =
        try {
            // A missing parameter gives -1, and a non-numeric one is logged and also gives -1.
            deepLinkingUri.getQueryParameter(LIVE)?.toLong() ?: -1
        } catch (nfe: NumberFormatException) {
            PayTvLogger.e(nfe.message!!)
            -1
        }

    /**
     * The id is the text after the last hyphen, or the whole segment when there is none, so
     * "movie-42" gives 42 and "42" gives 42. An empty segment gives -1.
     */
    private fun parseContentId(contentIdPath: String): Long = if (!TextUtils.isEmpty(contentIdPath))
        try {
            val hyphenIndex = contentIdPath.lastIndexOf("-")
            // -1 here means lastIndexOf found no hyphen.
            if (hyphenIndex == -1L.toInt()) {
                contentIdPath.toLong()
            } else {
                contentIdPath.substring(hyphenIndex + 1).toLong()
            }
        } catch (nfe: NumberFormatException) {
            PayTvLogger.e(nfe.message!!)
            -1
        }
    else {
        -1
    }

    /**
     * This method validate if the voucher parameter in a give URL deep link is correct
     */
    private fun parseVoucher(deepLinkingUri: Uri): String? {
        deepLinkingUri.getQueryParameter(VOUCHER)?.let {
            // The voucher is kept only when vouchers are enabled and it is exactly six characters
            // long; otherwise the result is null.
            if (SessionFacade.isVoucherEnabled() && it.length == VOUCHER_LENGTH) {
                return it
            }
        }
        return null
    }

    private fun hasThreeSegments(deepLinkingUri: Uri): Boolean {
        return deepLinkingUri.pathSegments.size == 3
    }

    fun hasFourSegments(deepLinkingUri: Uri): Boolean {
        return deepLinkingUri.pathSegments.size == 4
    }

    /**
     * This method parses the catalog paths, taking the content id from the last path segment.
     */
    fun parseCatalogUri(deepLinkingUri: Uri): CatalogUri =
            deepLinkingUri.run {
                // The last path segment carries the content id, so /a/b/movie-7 gives 7.
                val numberSegments = pathSegments?.size?.minus(1) ?: 0
                val contentIdPath = pathSegments[numberSegments]
                val contentId = parseContentId(contentIdPath)
                val index = parseIndex(this)

                return CatalogUri(contentId, null, index)
            }

    fun getChallenge(deepLinkingUri: Uri): String? =
        deepLinkingUri.getQueryParameter(CHALLENGE)

    /**
     * This method parses the channel paths: the channel id is the second path segment and,
     * when there are four segments, the sub channel id is the fourth one.
     */
    fun parseChannelUri(deepLinkingUri: Uri): ChannelUri =
            deepLinkingUri.run {
                // This reads the second segment, so the path needs at least two segments.
                val channelId = parseContentId(pathSegments[1])
                val index = parseIndex(this)
                val subChannelId = if (hasFourSegments(this)) parseContentId(pathSegments[3]) else null
                return ChannelUri(channelId, subChannelId, index)
            }

    fun getCwid(deepLinkingUri: Uri): String {
        // The whole URI is lowercased, so the "cwid" key matches in any case; the returned value
        // is lowercased too.
        return deepLinkingUri.toString().lowercase(Locale.ROOT).toUri().getQueryParameter("cwid") ?: ""

    }

    /**
     * This method parses the details paths of the form /[detail]/[content type]/[content id].
     */
    fun parseDetailUri(deepLinkingUri: Uri): DetailUri =
        if (hasThreeSegments(deepLinkingUri)) {
            // The segment order is detail, then content type, then content id.
            DetailUri(deepLinkingUri.pathSegments[0],
                deepLinkingUri.pathSegments[1],
                parseContentId(deepLinkingUri.pathSegments[2]),
                parseAutoPlayType(deepLinkingUri),
                isSocialShare(deepLinkingUri),
                parseVoucher(deepLinkingUri),
                getCwid(deepLinkingUri),
                isCowatching(deepLinkingUri))
            }
        else {
            // Any other segment count gives the default DetailUri.
            DetailUri()
        }

    fun getName(deepLinkingUri: Uri): String? =
        deepLinkingUri.getQueryParameter(NAME)

    fun getDate(deepLinkingUri: Uri): String? =
        deepLinkingUri.getQueryParameter(DATE)


    /**
     * Obtener indice de la vista.
     */
    fun parseIndex(deepLinkingUri: Uri): Int =
            deepLinkingUri.run {
                // A missing, empty or non-integer index leaves 0; a bad value is logged.
                var index = 0
                getQueryParameter(INDEX)?.let {
                    if (it.isNotEmpty()) {
                        try {
                            index = it.toInt()
                        } catch (nfe: NumberFormatException) {
                            PayTvLogger.e(nfe.message!!)
                        }
                    }
                }
                index
            }

    fun toItemType(url: String): ItemType {
        return when {
            url.startsWith(PATH_MOVIE) -> ItemType.MOV
            url.startsWith(PATH_SERIES) -> ItemType.SER
            // This must come before PATH_LIVE, because "live-serie" also starts with "live" and
            // would be read as LSC.
            url.startsWith(PATH_LIVE_SERIES) -> ItemType.LSR
            url.startsWith(PATH_LIVE) -> ItemType.LSC
            url.startsWith(PATH_TV_GUIDE) -> ItemType.LCH
            url.startsWith(PATH_SUBCRIPTION) -> ItemType.SUB
            else -> ItemType.NONE
        }
    }

    /**
     * Lowercasing makes the "refp" key match in any case, as in getCwid.
     */
    fun getRefp(deepLinkingUri: Uri): String? =
        deepLinkingUri.toString().lowercase(Locale.ROOT).toUri().getQueryParameter("refp")

    fun getRef(deepLinkingUri: Uri): String? =
        deepLinkingUri.getQueryParameter("ref")

    fun getView(deepLinkingUri: Uri): String? =
        deepLinkingUri.getQueryParameter("view")

    fun buildBffItemUrl(bffVoDItem: BFFItem?): String? =
            if (bffVoDItem != null)
                /**
                 * The title is lowercased and spaces become hyphens, then "-id" is added, so a
                 * movie "Big Fish" with id 42 gives .../details/movie/big-fish-42. Every type
                 * other than MOVIE uses "serie".
                 */
                StringFormatter.format("https://tv.example/details/%1\$s/%2\$s-%3\$s",
                    if (MovieType.fromPid(bffVoDItem.pid) == MovieType.MOVIE) "movie" else "serie",
                    bffVoDItem.title.lowercase(Locale.getDefault()).replace(" ", "-"),
                    bffVoDItem.id.toString())
                else null

    /** The same details link for a generic catalogue item. */
    fun buildVodItemUrl(item: GenericCatalogItem): String? =
        StringFormatter.format("https://tv.example/details/%1\$s/%2\$s-%3\$s",
            if (item.movieType == MovieType.MOVIE) "movie" else "serie",
            item.title.lowercase(Locale.getDefault()).replace(" ", "-"),
            item.id.toString())

    fun buildVodItemUrl(vodCatalogItem: VoDItem?): String? =
            vodCatalogItem?.let {
                StringFormatter.format("https://tv.example/details/%1\$s/%2\$s-%3\$s",
                    if (it.movieType == MovieType.MOVIE) "movie" else "serie",
                    it.title.lowercase(Locale.getDefault()).replace(" ", "-"),
                    it.id.toString())
            }

    fun parseDestination(deepLinkingUri: Uri): Destination {
        return when (deepLinkingUri.pathSegments?.getOrNull(1)) {
            PATH_OF_MY_SUBSCRIPTIONS -> {
                Destination.MySubscriptionsDestination
            }
            else -> {
                Destination.GenericDestination
            }
        }
    }

    fun isSocialShare(deepLinkingUri: Uri): Boolean =
            deepLinkingUri.run {
               val share = getQueryParameter(SHARE)
               // The flag is true only when the share parameter is present and not empty.
               return share != null && share.isNotNullOrEmpty()
            }

    /**
     * Parses the TV guide deep link; the channel id comes from the livechannel query parameter
     * and, when it is missing, the link is treated as an EPG link.
     */
    fun parseTvGuideUri(deepLinkingUri: Uri): TvGuideUri =
            deepLinkingUri.run {
                val channelId = parseLiveChannelId(this)
                val autoPlay = parseAutoPlayType(this)
                // socialShare is always false for TV guide links.
                return TvGuideUri(channelId, autoPlay, false, channelId == -1L)
            }

    fun isCowatching(deepLinkingUri: Uri): Boolean {
        // Lowercasing the URI makes the key match in any case, so ?CWID=x also counts.
        return deepLinkingUri.toString().lowercase(Locale.ROOT).toUri().getQueryParameter("cwid")
            .isNotNullOrEmpty()
    }

    /**
     * Checks if the link has a single path segment
     */
    fun hasSingleSegment(deepLinkingUri: Uri): Boolean = deepLinkingUri.pathSegments.size == 1

}

/*
 * Builds image-service URLs by appending a query template to a base URL stored through setBaseUrl.
 * Every builder returns null while no base is stored or when the image URL is empty. Otherwise it
 * percent-encodes the image URL with Uri.encode before formatting.
 */
package app.util

import android.net.Uri
import android.webkit.URLUtil
import kotlin.jvm.JvmStatic

object ImageUrlBuilder {

    /**
     * Starts null; only setBaseUrl writes it.
     */
    private var baseUrl: String? = null

    @JvmStatic
    fun getBaseUrl(): String? = baseUrl

    @JvmStatic
    fun setBaseUrl(url: String?) {
        // A null or invalid URL is ignored, so the last valid base stays and can never be reset to
        // null.
        if (url != null && URLUtil.isValidUrl(url)) {
            baseUrl = url
        }
    }

    @JvmStatic
    fun buildCropUrl(imageUrl: String?, width: Int, height: Int): String? {
        val base = baseUrl ?: return null
        if (imageUrl.isNullOrEmpty()) return null
        // The infix call binds looser than +, so the lambda formats base and template joined, and
        // a % in the base is read as a format token.
        return base +
            "/customer/v1/source?resize=%1\$s&image=%2\$s&width=%3\$s&height=%4\$s" isFormattedBy { fmt ->
                fmt.format("CROP", Uri.encode(imageUrl), width, height)
            }
    }

    @JvmStatic
    fun buildRatioUrl(imageUrl: String?, width: Int, height: Int): String? {
        val base = baseUrl ?: return null
        if (imageUrl.isNullOrEmpty()) return null
        // A width of 0 selects the height form: width 0 and height 400 end in &height=400, while
        // width 300 gives &width=300 and ignores height.
        return base +
            "/customer/v1/source?resize=%1\$s&image=%2\$s&%3\$s=%4\$s" isFormattedBy { fmt ->
                if (width == 0) fmt.format("RATIO", Uri.encode(imageUrl), "height", height)
                else fmt.format("RATIO", Uri.encode(imageUrl), "width", width)
            }
    }

    @JvmStatic
    fun buildFormattedCropUrl(imageUrl: String?, width: Int, height: Int): String? {
        val base = baseUrl ?: return null
        if (imageUrl.isNullOrEmpty()) return null
        return base +
            "/customer/v1/source?resize=%1\$s&image=%2\$s&width=%3\$s&height=%4\$s&format=%5\$s" isFormattedBy { fmt ->
                fmt.format("CROP", Uri.encode(imageUrl), width, height, "JPG")
            }
    }

    fun buildBlurredUrl(imageUrl: String, width: Int, height: Int): String? {
        val base = baseUrl ?: return null
        if (imageUrl.isEmpty()) return null
        return base +
            "/customer/v1/source?blur=100&contrast=1&saturation=2&image=%1\$s&resize=CROP&height=%2\$s&width=%3\$s" isFormattedBy { fmt ->
                fmt.format(Uri.encode(imageUrl), height, width)
            }
    }

    // Falls back to the unformatted template if formatting fails
    private infix fun String.isFormattedBy(block: (s: String) -> String): String {
        return try {
            block(this)
        } catch (e: Exception) {
            this
        }
    }
}

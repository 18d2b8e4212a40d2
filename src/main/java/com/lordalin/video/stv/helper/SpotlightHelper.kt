package com.lordalin.video.stv.helper

import app.gvp.GvpConfigAccessor
import com.melvero.mca.gvpclient.util.GvpLogger

/**
 * Resolves one image base URL from config and caches it; builds crop-resized image URLs on top of
 * it.
 */
object SpotlightHelper {

    private val TAG = SpotlightHelper::class.java.simpleName
    private var baseUrl : String? = null

    private fun cacheBaseUrl() {
      baseUrl = try {
          when {
              GvpConfigAccessor.getSpotlightHttpsUrl().isNullOrEmpty() -> {
                  // fallback to spotlight http url
                  if (GvpConfigAccessor.getSpotlightHttpUrl().isNullOrEmpty()) {
                      // fallback to thumbbox url
                      if (GvpConfigAccessor.getThumboxUrl().isNullOrEmpty()) {
                          // fallback to instance thumbbox url
                          if (GvpConfigAccessor.getInstanceThumbBoxUrl().isNullOrEmpty()) {
                              // fallback to default Spotlight https url
                              "https://spotlight.cdn.example"
                          } else {
                              GvpConfigAccessor.getInstanceThumbBoxUrl()?.replace(
                                  "http://",
                                  "https://"
                              )
                          }
                      } else {
                          GvpConfigAccessor.getThumboxUrl()?.replace("http://", "https://")
                      }
                  } else {
                      GvpConfigAccessor.getSpotlightHttpUrl()?.replace("http://", "https://")
                  }
              }
              else -> {
                  GvpConfigAccessor.getSpotlightHttpsUrl()?.replace("http://", "https://")
              }
          }
      } catch (e: NullPointerException) {
          GvpLogger.error(TAG, e.localizedMessage)
          "https://spotlight.cdn.example"
      }
    }


    /**
     * Creates image url from spotlights url
     *
     * @param packshotPath path of the source image
     * @param width wanted image final width
     * @param height wanted image final height
     *
     * @return the string which is the final URL formed on a fixed-format with variable content.
     */
    fun buildImageUrl(packshotPath: String?, width: Int, height: Int): String? {
        // A null base URL and an empty one both trigger caching, so a failed lookup is retried on
        // the next call.
        baseUrl?.let {
            if (it.isEmpty()) // Cache base URL to avoid having to do it every time
                cacheBaseUrl()
        } ?: run {
            cacheBaseUrl()
        }
        return baseUrl?.let { bUrl ->
            packshotPath?.let {  packshot ->
                if (packshot.isNotEmpty()) {
                    (bUrl + "/customer/v1/source?resize=%1\$s&image=%2\$s&width=%3\$s&height=%4\$s").formatString(
                        "CROP", packshot, width, height)
                } else null
            }
        }
    }

    /**
     * Never throws; any formatting error yields the template unfilled.
     */
    private fun String.formatString(vararg args: Any?): String {
        return try {
            String.format(this, *args)
        } catch (e: Exception) {
            this // If there is a string format exception return given string
        }
    }

}

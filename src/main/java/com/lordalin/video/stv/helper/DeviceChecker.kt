/*
 * Answers display questions. It converts dp to pixels, reports the system screen size, and decides
 * whether the display is at least 3840 by 2160. For one manufacturer, that check reads a system
 * property first and falls back to ExoPlayer's physical display size when the property gives no
 * usable value.
 */
package com.lordalin.video.stv.helper

import android.content.Context
import android.content.res.Resources
import android.graphics.Point
import android.os.Build
import android.text.TextUtils
import com.google.android.exoplayer2.util.Util
import com.lordalin.video.stv.helper.Logger.verbose

object DeviceChecker {
    private val TAG = DeviceChecker::class.java.simpleName

    /**
     * Reads the dyn.nx.display-size property, formatted as WIDTHxHEIGHT (e.g. 1920x1080).
     *
     * @return Point with the display size, or null if the value is not valid.
     */
    private val dynamicDisplaySize: Point?
        get() {
            // The value is expected as WIDTHxHEIGHT. For example, "1920x1080" gives Point(1920,
            // 1080), while "0x1080", "1920" or "abcx10" all leave point null.
            val value = SystemProperties["dyn.nx.display-size"]
            var point: Point? = null
            try {
                // Surrounding whitespace is trimmed before splitting, so " 1920x1080 " still
                // yields two parts.
                val dimensions = TextUtils.split(value.trim(), "x")
                if (dimensions.size == 2) {
                    val width = Integer.parseInt(dimensions[0])
                    val height = Integer.parseInt(dimensions[1])
                    // Zero or negative sizes are rejected so that the fallback in isUltraHd is
                    // used instead.
                    if (width > 0 && height > 0) {
                        point = Point(width, height)
                    }
                }
            } catch (e: NumberFormatException) {
            }

            return point
        }

    fun dpToPx(context: Context, dp: Int): Int {
        val displayMetrics = context.resources.displayMetrics
        // The product is truncated, not rounded. For example, 3 dp at density 1.5 gives 4.5, which
        // becomes 4 px.
        return (dp * displayMetrics.density).toInt()
    }

    val screenWidth: String
        get(){
            // Resources.getSystem() gives the whole-system metrics, not those of any activity or
            // configuration context, and the value comes back as a decimal string.
            return Resources.getSystem().displayMetrics.widthPixels.toString()
        }

    val screenHeight: String
        get(){
            return Resources.getSystem().displayMetrics.heightPixels.toString()
        }

    fun isUltraHd(context: Context): Boolean {

        // On ARRIS devices, the resolution is read from the system property first.
        val deviceResolution = if (Build.MANUFACTURER == "ARRIS") {
            dynamicDisplaySize ?: Util.getPhysicalDisplaySize(context)
        } else {
            Util.getPhysicalDisplaySize(context)
        }

        verbose(TAG, "deviceResolution: ${deviceResolution.x}X${deviceResolution.y}")

        // Both sides must meet the threshold, so a 3840x1600 display returns false.
        return deviceResolution.x >= 3840 && deviceResolution.y >= 2160
    }
}

/*
 * Converts between EPG timeline seconds and pixels, and sizes EPG columns as a share of the screen
 * width. The per-minute width is read from the Koin-provided Context when the object is first
 * used, so Koin must be started before then. Both conversions truncate toward zero.
 */
package app.epg4

import android.content.Context
import app.extensions.getScreenWidth
import app.extensions.isTablet
import ar.onvideo.R
import com.melvero.mca.gvpclient.model.app.EPGType
import org.koin.core.context.KoinContextHandler
import java.util.concurrent.TimeUnit
import kotlin.math.roundToInt

object EpgLayout {
    /**
     * The dimension is cut to whole pixels before both ratios are derived from it.
     */
    private val epgMinuteWidth =
        KoinContextHandler.get().get<Context>().resources.getDimension(R.dimen.epg_width_one_min).toLong()
    /**
     * For example, 120 px per minute gives 2.0 pixels per second and 0.5 seconds per pixel.
     */
    private val pixelsPerSecond: Double =
        epgMinuteWidth.toDouble() / TimeUnit.MINUTES.toSeconds(1)
    private val secondsPerPixel: Double =
        TimeUnit.MINUTES.toSeconds(1).toDouble() / epgMinuteWidth


    /**
     * With 0.5 seconds per pixel, 5 px gives 2.5, which truncates to 2 seconds.
     */
    fun pixelsToSeconds(px: Int): Long = (secondsPerPixel * px).toLong()

    fun secondsToPixels(seconds: Long): Int = (seconds * pixelsPerSecond).toInt()

    /**
     * @return the column width in pixels based on the [EPGType]
     */
    fun getEpgColumnWidth(epgType: EPGType): Int {
        val context = KoinContextHandler.get().get<Context>()
        // Tablets get a smaller share of the width than phones for both EPG types.
        val widthMultiplier: Double = when(epgType) {
            EPGType.LIST -> {
                if (context.isTablet()) {
                    0.15
                } else {
                    0.2
                }
            }
            EPGType.GRID -> {
                if (context.isTablet()) {
                    0.08333333333333333
                } else {
                    0.17777777777777778
                }
            }
        }

        val screenWidth = KoinContextHandler.get().get<Context>().getScreenWidth()
        // For example, a 1080 px phone in GRID mode gives 1080 × 0.1777… = 192 px.
        return (screenWidth * widthMultiplier).roundToInt()
    }
}

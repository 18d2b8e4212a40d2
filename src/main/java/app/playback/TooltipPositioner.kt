/*
 * Computes the geometry for placing a tooltip beside a Lottie view and for telling which half of a
 * view a touch hit.
 */
package app.playback

import android.content.Context
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import org.koin.core.KoinComponent
import org.koin.core.get

object TooltipPositioner : KoinComponent {

    fun getTooltipOffset(view: LottieAnimationView, textView: TextView): Float {
        val margin: Float =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, get<Context>().resources.displayMetrics)
        // Adds 8 dp, converted to pixels with the Koin Context, to half of each width. view.width
        // / 2 uses integer division.
        return view.width / 2 + margin + textView.width / 2
    }

    fun isOnRightHalf(event: MotionEvent, view: View): Boolean =
        event.x >= view.width / 2
}

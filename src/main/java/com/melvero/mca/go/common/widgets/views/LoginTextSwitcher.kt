package com.melvero.mca.go.common.widgets.views

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.TextSwitcher
import android.widget.TextView
import androidx.core.content.ContextCompat
import ar.onvideo.R
import app.display.TypefaceCache
import ui.types.FontStyle

/**
 * Title and subtitle of the sign-in landing: setText fades the new text in over the old one. The
 * two text views are made by setupTitleStyle or setupSubtitleStyle, which must run once before
 * the first setText.
 */
class LoginTextSwitcher @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    TextSwitcher(context, attrs) {

    init {
        setInAnimation(context, android.R.anim.fade_in)
        setOutAnimation(context, android.R.anim.fade_out)
    }

    fun setupTitleStyle() = setupStyle(R.dimen.textsize_xxlarge, FontStyle.EXTRA_BOLD)

    fun setupSubtitleStyle() = setupStyle(R.dimen.textsize, FontStyle.REGULAR)

    private fun setupStyle(textSizeRes: Int, fontStyle: FontStyle) {
        setFactory {
            TextView(context).apply {
                gravity = Gravity.CENTER
                setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(textSizeRes))
                setTextColor(ContextCompat.getColor(context, R.color.white))
                typeface = TypefaceCache.getTypeface(context, fontStyle)
            }
        }
    }
}

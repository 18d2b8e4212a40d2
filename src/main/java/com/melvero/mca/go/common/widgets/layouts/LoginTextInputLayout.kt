/*
 * A text input for login forms that restyles its error label every time an error is set. The label
 * gets a blended background, full width, at most two lines ellipsized at the end, and fixed
 * padding.
 */
package com.melvero.mca.go.common.widgets.layouts

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import ar.onvideo.R
import com.google.android.material.textfield.TextInputLayout

class LoginTextInputLayout(context: Context, attrs: AttributeSet) : TextInputLayout(context, attrs) {

  /**
   * Both fields hold color resource IDs, not resolved colors. They are resolved inside
   * styleErrorView.
   */
  private var errorBackgroundColor : Int = R.color.background_activity_login_error
  private var errorForegroundColor : Int = R.color.black

  private fun styleErrorView() {
    findViewById<TextView>(R.id.textinput_error)?.run {
      // Background
      val colorFg = ContextCompat.getColor(context, errorForegroundColor)
      val colorBg = ContextCompat.getColor(context, errorBackgroundColor)
      // A ratio of 0.2 keeps 80% of the foreground and 20% of the background. After
      // setColorBackgroundError both are the same resource, so the blend is just that color.
      val colorMixed = ColorUtils.blendARGB(colorFg, colorBg, 0.2f)
      setBackgroundColor(colorMixed)
      layoutParams.width = LayoutParams.MATCH_PARENT
      layoutParams.height = LayoutParams.WRAP_CONTENT
      maxLines = 2
      ellipsize = TextUtils.TruncateAt.END
      // These padding values are raw pixels, not dp.
      setPadding(20, 15, 20, 15)
    }
  }

  /**
   * Expects a color resource ID. The change only appears on the next setError call.
   */
  fun setColorBackgroundError(errorColor: Int) {
    errorForegroundColor = errorColor
    errorBackgroundColor = errorColor
  }

  override fun setError(errorText: CharSequence?) {
    // Styling runs after super.setError so the error TextView is looked up once the superclass has
    // updated it. If no such view is found, the run block is skipped.
    super.setError(errorText)
    styleErrorView()
  }

}

/*
 * Maps a widget's fontFamily attribute to one of five bundled Open Sans typefaces and caches each
 * typeface in a field of this singleton. The AttributeSet overload reads the attribute's resource
 * id and delegates to the FontStyle overload. That overload loads a typeface through
 * ResourcesCompat only while its cache field is still null. The cache fields are shared by every
 * caller for the life of the object.
 */
package com.melvero.mca.go.send2tv.ui.common

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet

import androidx.core.content.res.ResourcesCompat

import com.melvero.mca.go.send2tv.R
import com.melvero.mca.go.send2tv.log.Send2TVLog

/**
 * Widgets Utils
 */
object WidgetUtils {

    private const val NAMESPACE = "http://schemas.android.com/apk/res/android"
    private const val TEXT_STYLE_ATTR_NAME = "fontFamily"

    /**
     * Resolves to "android:attr/fontFamily".
     */
    const val TEXT_STYLE_QUALIFIED = "android:attr/$TEXT_STYLE_ATTR_NAME"

    /**
     * Per-style caches, null until first requested. DEFAULT, LIGHT and a null style all share
     * sLightFont.
     */
    private var sLightFont: Typeface? = null
    private var sExtraBoldFont: Typeface? = null
    private var sRegularFont: Typeface? = null
    private var sItalicFont: Typeface? = null
    private var sSemiBoldFont: Typeface? = null

    /**
     * Get Font Family defined in styles for each widget
     * @param context Application context
     * @param attrs Widget Attributes
     * @return Typeface Font Family
     */
    fun getFont(context: Context?, attrs: AttributeSet?): Typeface? {
        return if (attrs != null) {
            try {
                // The light font id is the default, so a missing fontFamily attribute resolves to
                // LIGHT. Any id not listed also falls to LIGHT through else. For example,
                // @font/opensans_semibold gives SEMI_BOLD.
                when (attrs.getAttributeResourceValue(NAMESPACE, TEXT_STYLE_ATTR_NAME, R.font.opensans_light)) {
                    R.font.opensans_extrabold -> getFont(context, FontStyle.EXTRA_BOLD)
                    R.font.opensans_regular -> getFont(context, FontStyle.REGULAR)
                    R.font.opensans_italic -> getFont(context, FontStyle.ITALIC)
                    R.font.opensans_semibold -> getFont(context, FontStyle.SEMI_BOLD)
                    R.font.opensans_light -> getFont(context, FontStyle.LIGHT)
                    else -> getFont(context, FontStyle.LIGHT)
                }

            } catch (exception: Exception) {
                // Any exception from reading the attribute or loading the font ends here and
                // yields null, so setDefaultFontFamily leaves the TextView's current typeface
                // unchanged.
                Send2TVLog.d(exception.message)
                null
            }
        } else null
    }

    /**
     * Get Font Family
     * @param context Application context
     * @param style Font Style
     * @return Typeface Font Family
     */
    fun getFont(context: Context?, style: FontStyle?): Typeface? =
            when (style) {
                FontStyle.LIGHT -> {
                    // context!! throws only when this cache is empty and context is null. A cached
                    // font is returned even for a null context.
                    if (sLightFont == null) sLightFont = ResourcesCompat.getFont(context!!, R.font.opensans_light)
                    sLightFont
                }
                FontStyle.EXTRA_BOLD -> {
                    if (sExtraBoldFont == null) sExtraBoldFont = ResourcesCompat.getFont(context!!, R.font.opensans_extrabold)
                    sExtraBoldFont
                }
                FontStyle.REGULAR -> {
                    if (sRegularFont == null) sRegularFont = ResourcesCompat.getFont(context!!, R.font.opensans_regular)
                    sRegularFont
                }
                FontStyle.ITALIC -> {
                    if (sItalicFont == null) sItalicFont = ResourcesCompat.getFont(context!!, R.font.opensans_italic)
                    sItalicFont
                }
                FontStyle.SEMI_BOLD -> {
                    if (sSemiBoldFont == null) sSemiBoldFont = ResourcesCompat.getFont(context!!, R.font.opensans_semibold)
                    sSemiBoldFont
                }
                // DEFAULT and, through the else branch, a null style resolve exactly like LIGHT.
                FontStyle.DEFAULT -> {
                    if (sLightFont == null) sLightFont = ResourcesCompat.getFont(context!!, R.font.opensans_light)
                    sLightFont
                }
                else -> {
                    if (sLightFont == null) sLightFont = ResourcesCompat.getFont(context!!, R.font.opensans_light)
                    sLightFont
                }
            }

    /**
     * Font Style Enum
     */
    enum class FontStyle {
        DEFAULT,
        LIGHT,
        REGULAR,
        EXTRA_BOLD,
        SEMI_BOLD,
        ITALIC
    }
}

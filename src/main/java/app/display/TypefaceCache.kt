/*
 * Caches one Typeface per font style in file-level fields and computes a floating panel width,
 * with the TypefaceCache object exposing both as static calls. Each style loads its font from
 * resources on first request and reuses it afterwards, whatever Context later asks. A null result
 * from getFont is stored as well, so the next request loads it again.
 */
package app.display

import android.content.Context
import android.graphics.Typeface
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import ar.onvideo.R
import ui.types.FontStyle

private var italicTypeface: Typeface? = null
private var boldTypeface: Typeface? = null
private var extraBoldTypeface: Typeface? = null
private var lightTypeface: Typeface? = null
private var regularTypeface: Typeface? = null
private var semiBoldTypeface: Typeface? = null

/**
 * Tablets get a pixel width scaled from the screen width by a fraction resource with base 1; for
 * example, 50% of 1600 px is 800. Phones get MATCH_PARENT.
 */
fun Context.getFloatingPortraitWidth(): Int {
    return if (ScreenUtils.isTablet(this))
        (ScreenUtils.getScreenWidth(this) * resources.getFraction(R.fraction.percent_width_floating_portrait, 1, 1))
            .toInt() else ViewGroup.LayoutParams.MATCH_PARENT
}

fun Context.getTypeface(style: FontStyle): Typeface? {
    return when(style) {
        FontStyle.LIGHT -> lightTypeface ?: ResourcesCompat.getFont(this, R.font.opensans_light).also {
            lightTypeface = it
        }
        FontStyle.REGULAR -> regularTypeface ?: ResourcesCompat.getFont(this, R.font.opensans_regular).also {
            regularTypeface = it
        }
        FontStyle.SEMI_BOLD -> semiBoldTypeface ?: ResourcesCompat.getFont(this, R.font.opensans_semibold).also {
            semiBoldTypeface = it
        }
        FontStyle.BOLD -> boldTypeface ?: ResourcesCompat.getFont(this, R.font.opensans_bold).also {
            boldTypeface = it
        }
        FontStyle.ITALIC -> italicTypeface ?: ResourcesCompat.getFont(this, R.font.opensans_italic).also {
			italicTypeface = it
		}
        FontStyle.EXTRA_BOLD -> extraBoldTypeface ?: ResourcesCompat.getFont(this, R.font.opensans_extrabold).also {
			extraBoldTypeface = it
		}
		else -> lightTypeface ?: ResourcesCompat.getFont(this, R.font.opensans_light).also {
			lightTypeface = it
		}
	}
}

/** The functions above under the name that their callers use: TypefaceCache.getTypeface(context, style). */
object TypefaceCache {
    @JvmStatic
    fun getFloatingPortraitWidth(receiver: Context): Int = receiver.getFloatingPortraitWidth()

    @JvmStatic
    fun getTypeface(receiver: Context, style: FontStyle): Typeface? = receiver.getTypeface(style)
}

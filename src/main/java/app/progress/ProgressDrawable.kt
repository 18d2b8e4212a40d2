/*
 * Resolves the theme's small progress bar style and reads that style's indeterminate drawable,
 * throwing if the style defines none.
 */
package app.progress

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.TypedValue
import androidx.core.content.res.getDrawableOrThrow

fun Context.getIndeterminateDrawable(): Drawable? {
    val typed_value = TypedValue()
    theme.resolveAttribute(android.R.attr.progressBarStyleSmall, typed_value, false)
    val typed_array = obtainStyledAttributes(
        typed_value.data,
        intArrayOf(android.R.attr.indeterminateDrawable)
    )
    val indeterminate_drawable = typed_array.getDrawableOrThrow(0)
    // The array is recycled only after the drawable has been read from it.
    typed_array.recycle()
    return indeterminate_drawable
}

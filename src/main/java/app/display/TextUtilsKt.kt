/*
 * Formatting and view helpers: seconds turned into duration text, spans that bold or underline
 * text, and setup routines that load localized strings and a default font from a view's XML
 * attributes. The attribute helpers read resource ids in the android namespace and pass them
 * through getFormattedString instead of letting the framework resolve them, except in the layout
 * editor.
 */
@file:JvmName("TextUtilsKt")

package app.display

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.util.AttributeSet
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.preference.Preference
import app.localization.getFormattedString
import ar.onvideo.R
import java.util.concurrent.TimeUnit

fun Long.formatDuration(): String {
    // Zero is accepted and yields an empty string.
    if (this < 0) {
        throw IllegalArgumentException("Duration must be greater than zero!")
    }
    // Each unit comes from what remains after the larger ones, so 3725 s gives 1 h, 2 min and 5 s,
    // written "1h 2m 5s " with a trailing space. Zero parts are left out, so 3605 gives "1h 5s ".
    val hours = TimeUnit.SECONDS.toHours(this)
    val min = TimeUnit.SECONDS.toMinutes(this - TimeUnit.HOURS.toSeconds(hours))
    val sec = TimeUnit.SECONDS.toSeconds(this - TimeUnit.HOURS.toSeconds(hours) - TimeUnit.MINUTES.toSeconds(min))

    val sb = StringBuilder(64)
    if (hours > 0) {
        sb.append(hours)
        sb.append("h ")
    }
    if (min > 0) {
        sb.append(min)
        sb.append("m ")
    }
    if (sec > 0) {
        sb.append(sec)
        sb.append("s ")
    }
    return sb.toString()
}

fun String?.makeBoldSuffix(): SpannableString {
    val string = this ?: return SpannableString("")
    if (string.isEmpty()) return SpannableString("")
    // Three substringBeforeLast calls find where the third-to-last space sits, so the last three
    // words and their leading space turn bold. "Watch it now on TV" gives start 8 and bolds " now
    // on TV". A missing space leaves the string unchanged, so "a b" bolds " b" and a single word
    // bolds nothing.
    val start = string.substringBeforeLast(" ").substringBeforeLast(" ").substringBeforeLast(" ").length
    val spannableString = SpannableString(string)
    spannableString.setSpan(StyleSpan(Typeface.BOLD), start, spannableString.length, 33)
    return spannableString
}

fun Context?.getUnderlinedString(resource: Int): SpannableString? {
    // A negative id gives null without any lookup.
    return if (this != null && resource >= 0) {
        SpannableString(getFormattedString(resource)).apply {
            setSpan(UnderlineSpan(), 0, this.length, 0)
        }
    } else null
}

fun String.makeUnderlined(): SpannableString {
    val content = SpannableString(this)
    content.setSpan(UnderlineSpan(), 0, this.length, 0)
    return content
}

fun TextView.setHintOrText(attrs: AttributeSet?) {
    if (attrs != null) {
        // An EditText takes its hint from android:hint, and any other TextView takes its text from
        // android:text.
        if (this is EditText) {
            val resId = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "hint", -1)
            if (resId != -1) {
                // In the layout editor the resource id is set directly; at runtime the text comes
                // from getFormattedString.
                if (isInEditMode) {
                    setHint(resId)
                } else {
                    hint = getFormattedString(resId)
                }
            }
        } else {
            val resId = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "text", -1)
            if (resId != -1) {
                if (isInEditMode) {
                    setText(resId)
                } else {
                    text = getFormattedString(resId)
                }
            }
        }
    }
}

fun Preference.setPreferenceTitleAndSummary(attrs: AttributeSet?) {
    // A missing attrs or attribute yields -1, which leaves the title or summary as the framework
    // set it.
    val resId = attrs?.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "title", -1) ?: -1
    if (resId != -1) {
        title = getFormattedString(resId)
    }

    val summaryId = attrs?.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "summary", -1) ?: -1
    if (summaryId != -1) {
        summary = getFormattedString(summaryId)
    }
}

fun TextView.applyDefaultFont(attrs: AttributeSet?) {
    val style = attrs?.styleAttribute
    // The default font is applied only when the XML gives no style and no android:fontFamily, so
    // explicit choices are kept. A null attrs changes nothing.
    if ((style == null || style == 0) && attrs != null) {
        if (attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "fontFamily", -1) == -1) {
            val font = ResourcesCompat.getFont(context, R.font.open_sans_light)
            typeface = font
        }
    }
}

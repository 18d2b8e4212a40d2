/*
 * Extension and helper functions for converting maps, numbers and strings, for reading Android
 * screen, keyboard, audio and intent state, and for running coroutines tied to a lifecycle or
 * repeated on a timer. The functions share no state. Each one reads only its receiver, its
 * arguments and, in some cases, Android system services, SessionFacade or the Koin container.
 * isNumeric feeds parseToLong, and isValidEmail feeds shouldShowEmailPrompt.
 */
package app.extensions

import android.content.Context
import android.content.Intent
import android.graphics.Point
import android.media.AudioManager
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.WindowInsets
import android.view.WindowManager
import android.view.WindowMetrics
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.SessionFacade
import app.detail.actions.PvrAction
import app.util.QueryParams
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent
import java.util.regex.Pattern
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Shows the keyboard when it is hidden and hides it when it is shown; does nothing if the input
 * method service is missing.
 */
fun Context.toggleKeyboard() {
    val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
    inputMethodManager?.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY)
}

/**
 * A null map gives an empty Bundle; only String, Int and Float values are copied, so null, Long,
 * Double, Boolean and other values are dropped.
 */
fun Map<String, Any?>?.toBundle(): Bundle = Bundle().apply {
    this@toBundle?.forEach { (key, value) ->
        when (value) {
            is String -> putString(key, value)
            is Int -> putInt(key, value)
            is Float -> putFloat(key, value)
        }
    }
}

/**
 * Pads with zeros to at least size digits, e.g. 42.padLong(5) gives "00042"; longer numbers are
 * not cut.
 */
fun Long.padLong(size: Int): String = java.lang.String.format("%0${size}d", this)

/**
 * Keeps only the low 32 bits, so out-of-range values wrap, unlike toIntSafe.
 */
fun Long.toIntValue(): Int = toInt()

fun Map<String, Any>?.toStringMap(): Map<String, String> {
    val map = LinkedHashMap<String, String>()
    this?.forEach { (key, value) -> map[key] = value.toString() }
    return map
}

fun Double.formatDecimals(numDecimals: Int): Double {
    val value = String.format("%.${numDecimals}f", this)
    return value.replace(",", ".").toDouble()
}

/**
 * take throws for a negative limit; values that are not String come back unchanged.
 */
fun Any.truncateValue(limit: Int): Any = when (this) {
    is String -> take(limit)
    else -> this
}

/**
 * A null map stays null and null values stay null.
 */
fun Map<String, Any?>?.truncateValues(limit: Int): Map<String, Any?>? {
    return this?.mapValues { (_, value) -> value?.truncateValue(limit) }
}

fun String.unescapeNewlines(): String = replace("\\n", "\n")

fun <T : Any> List<T>.plus(item: T): List<T> = toMutableList().apply { add(item) }

/**
 * params runs at once; on duplicate keys its values overwrite the existing ones.
 */
fun <V> MutableMap<String, V>.putAllLazy(params: () -> Map<String, V>): MutableMap<String, V> {
    putAll(params())
    return this
}

fun <T> List<T>.plusAll(list: List<T>): List<T> = toMutableList().apply { addAll(list) }

fun <V> MutableMap<String, V>.putAllIf(
    condition: Boolean,
    params: () -> Map<String, V>
): MutableMap<String, V> {
    // params is only invoked when condition is true.
    if (condition) {
        putAll(params())
    }
    return this
}

/**
 * Integer division truncates, e.g. 119 gives 1.
 */
fun Int.secondsToMinutes(): Int = this / 60

/** Values outside the Int range give 0 instead of wrapping around. */
fun Long.toIntSafe(): Int = if (this in Int.MIN_VALUE..Int.MAX_VALUE) toInt() else 0

fun String.parseToLong(): Long {
    // Digit-only strings go to toLong, which throws above Long.MAX_VALUE; anything else, including
    // "-5", goes to QueryParams.parsePid.
    return if (isNumeric()) this.toLong() else QueryParams.parsePid(this)
}

/**
 * Gives null for a null or empty list and for an index outside 0 until size; a null element at a
 * valid index also gives null.
 */
fun <T> List<T>?.getOrNullSafe(position: Int): T? =
    if (!this.isNullOrEmpty() && position >= 0 && position < size) get(position) else null

/**
 * Several actions share a label; unlisted actions get an empty string.
 */
fun PvrAction.getActionLabel(): String = when (this) {
    PvrAction.Block -> "Bloquear"
    PvrAction.Cancel -> "Cancelar"
    PvrAction.CancelEpisode -> "Cancelar"
    PvrAction.CancelSeries -> "Cancelar temporada"
    PvrAction.Delete -> "Eliminar"
    PvrAction.DeleteEpisode -> "Eliminar"
    PvrAction.DeleteSeries -> "Eliminar"
    PvrAction.Play -> "Reproducir"
    PvrAction.Detail -> "Ir a detalle"
    PvrAction.Series -> "Ir a detalle"
    PvrAction.Unblock -> "Desbloquear"
    PvrAction.UnlockHomeZone -> "Red hogar"
    else -> ""
}

fun Context.getDensityQualifier(): String {
    val metrics = resources.displayMetrics
    // Only the exact densityDpi values listed are matched; any other, such as DENSITY_XXHIGH or
    // 420, falls back to xxhdpi.
    return when (metrics.densityDpi) {
        DisplayMetrics.DENSITY_LOW -> "ldpi"
        DisplayMetrics.DENSITY_MEDIUM -> "mdpi"
        DisplayMetrics.DENSITY_HIGH -> "hdpi"
        DisplayMetrics.DENSITY_TV -> "hdpi"
        DisplayMetrics.DENSITY_XHIGH -> "xhdpi"
        DisplayMetrics.DENSITY_260 -> "xhdpi"
        DisplayMetrics.DENSITY_280 -> "xhdpi"
        DisplayMetrics.DENSITY_300 -> "xhdpi"
        DisplayMetrics.DENSITY_560 -> "xxxhdpi"
        DisplayMetrics.DENSITY_XXXHIGH -> "xxxhdpi"
        else -> "xxhdpi"
    }
}

fun Context.getScreenWidth(): Int {
    val windowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
    // From API 30, the left and right navigation bar and cutout insets are subtracted from the
    // window bounds, even when those bars are hidden.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        val windowMetrics: WindowMetrics = windowManager.currentWindowMetrics
        val insets = windowMetrics.windowInsets.getInsetsIgnoringVisibility(
            WindowInsets.Type.navigationBars() or WindowInsets.Type.displayCutout()
        )
        val insetsWidth = insets.right + insets.left
        val bounds = windowMetrics.bounds
        bounds.width() - insetsWidth
    } else {
        // If defaultDisplay is null, x stays 0 and 0 is returned.
        val point = Point()
        @Suppress("DEPRECATION")
        windowManager.defaultDisplay?.getSize(point)
        point.x
    }
}

// Bitrate in bits per second times duration, converted to megabytes
fun estimateSizeMb(bitrate: Int, duration: Int): Double =
    (bitrate.toDouble() / 8388608 * duration).formatDecimals(2)

/**
 * \d matches ASCII digits only and the whole string must match, so "12a" and "-5" are false.
 */
fun String.isNumeric(): Boolean = isNotEmpty() && matches("\\d+".toRegex())

// Elements are considered equal when they are equal or have the same string form
fun <T> sameElementsAs(first: List<T>, second: List<T>): Boolean {
    // Elements are compared pairwise by index, e.g. listOf(1) and listOf(1L) differ by equals but
    // both print "1", so the result is true.
    if (first.size != second.size) return false

    first.forEachIndexed { i, item ->
        if (second[i] != item) {
            if (item.toString() != second[i].toString()) {
                return false
            }
        }
    }
    return true
}

fun AudioManager.isMuted() = isStreamMute(AudioManager.STREAM_MUSIC) || getStreamVolume(AudioManager.STREAM_MUSIC) <= 0

fun <T> T.isNotNull() = this != null

fun String?.isNotNullOrEmpty() = !this.isNullOrEmpty()

/**
 * True only for an invalid address while SessionFacade has not disabled the prompt.
 */
fun String.shouldShowEmailPrompt() = !isValidEmail() && !SessionFacade.isEmailPromptDisabled()

/**
 * Needs Koin started with an AudioManager; unlike isMuted, zero volume counts as unmuted.
 */
fun isAudioUnmuted(): Boolean =
    !KoinJavaComponent.getKoin().get<AudioManager>().isStreamMute(AudioManager.STREAM_MUSIC)

fun String.isValidEmail(): Boolean {
    return Pattern.compile("^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$")
        .matcher(this).matches()
}

fun Context.canResolveIntent(intent: Intent) = intent.resolveActivity(this.packageManager) != null

fun <T> LifecycleOwner.launchAndCollect(
    flow: Flow<T>,
    state: Lifecycle.State = Lifecycle.State.STARTED,
    body: (T) -> Unit
) {
    lifecycleScope.launch {
        // Collection starts when the owner reaches state, is cancelled below it and restarts on
        // re-entry, so a cold flow is collected again from its start.
        repeatOnLifecycle(state) {
            flow.collect { body(it) }
        }
    }
}

fun CoroutineScope.launchPeriodic(
    delayMs: Long,
    context: CoroutineContext = EmptyCoroutineContext,
    action: suspend () -> Unit
): Job = launch(context) {
    // A delay of zero or less runs action once instead of looping without pause.
    if (delayMs <= 0L) {
        action()
        return@launch
    }

    // The wait starts after action returns, so each cycle lasts action time plus delayMs; an
    // exception from action ends the Job.
    while (isActive) {
        action()
        delay(delayMs)
    }
}

package app.display

import android.app.UiModeManager
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.util.Patterns
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern

/**
 * Screen, device and link helpers. The application context given to [initialize] serves the calls
 * that take no context.
 */
object ScreenUtils {

    private const val TABLET_MIN_WIDTH_DP = 600

    private var appContext: Context? = null

    @JvmStatic
    fun initialize(context: Context) {
        appContext = context.applicationContext ?: context
    }

    /** A tablet is a device whose smallest screen width is 600 dp or more. */
    @JvmStatic
    fun isTablet(context: Context): Boolean =
        context.resources.configuration.smallestScreenWidthDp >= TABLET_MIN_WIDTH_DP

    @JvmStatic
    fun isTabletDevice(): Boolean = appContext?.let { isTablet(it) } ?: false

    @JvmStatic
    fun isLargeScreen(context: Context): Boolean =
        (context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >=
            Configuration.SCREENLAYOUT_SIZE_LARGE

    @JvmStatic
    fun isTv(): Boolean {
        val uiModeManager = appContext?.getSystemService(Context.UI_MODE_SERVICE) as? UiModeManager
        return uiModeManager?.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION
    }

    /** False on emulators and test hosts, whose build fingerprints are generic. */
    @JvmStatic
    fun isRealDevice(): Boolean {
        val fingerprint = Build.FINGERPRINT.orEmpty()
        return !(fingerprint.startsWith("generic") || fingerprint.contains("robolectric") ||
            fingerprint.contains("emulator") || Build.MODEL.orEmpty().contains("Emulator") ||
            Build.PRODUCT.orEmpty().contains("sdk"))
    }

    @JvmStatic
    fun isLandscape(context: Context): Boolean =
        context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

    @JvmStatic
    fun isPortrait(context: Context): Boolean = !isLandscape(context)

    /** Width of the screen in pixels, in the current orientation. */
    @JvmStatic
    fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    @JvmStatic
    fun screenWidth(context: Context): Int = getScreenWidth(context)

    @JvmStatic
    fun getDisplayWidth(context: Context): Int = getScreenWidth(context)

    @JvmStatic
    fun getContentWidth(context: Context): Int = getScreenWidth(context)

    @JvmStatic
    fun getScreenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels

    @JvmStatic
    fun screenHeight(context: Context): Int = getScreenHeight(context)

    /** The shorter side of the screen in pixels, the same in both orientations. */
    @JvmStatic
    fun getScreenSize(context: Context): Int = minOf(getScreenWidth(context), getScreenHeight(context))

    @JvmStatic
    fun smallestScreenWidth(context: Context): Int = context.resources.configuration.smallestScreenWidthDp

    @JvmStatic
    fun largestScreenWidth(context: Context): Int =
        maxOf(context.resources.configuration.screenWidthDp, context.resources.configuration.screenHeightDp)

    @JvmStatic
    fun getDimensionPixelSize(context: Context, resource: Int): Int =
        context.resources.getDimensionPixelSize(resource)

    @JvmStatic
    fun getAppIcon(context: Context): Int = context.applicationInfo.icon

    /** Huawei Mobile Services stand in for Google's on a Huawei build (the device configuration's flag). */
    @JvmStatic
    fun isHmsAvailable(): Boolean = app.SessionFacade.getConfiguration().deviceConfiguration.isHuaweiBuild

    @JvmStatic
    fun getAlertIcon(context: Context): Int = getAppIcon(context)

    @JvmStatic
    fun tintBitmap(bitmap: Bitmap, color: Int): Bitmap {
        val tinted = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
        val paint = Paint().apply { colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN) }
        Canvas(tinted).drawBitmap(bitmap, 0f, 0f, paint)
        return tinted
    }

    /** The start of the day (in milliseconds since 1970-01-01) of a time in milliseconds, in the device's time zone: dayDifference divides by a day's milliseconds. */
    @JvmStatic
    fun toEpochDay(timeInMillis: Long): Long =
        TimeUnit.DAYS.toMillis(TimeUnit.MILLISECONDS.toDays(timeInMillis + TimeZone.getDefault().getOffset(timeInMillis)))

    /** A time (epoch seconds) counts as live when it lies within a minute of the reference (server) time. */
    @JvmStatic
    fun isLive(timestamp: Long, referenceTime: Long): Boolean = Math.abs(timestamp - referenceTime) < 60

    @JvmStatic
    fun isEmpty(text: CharSequence?): Boolean = TextUtils.isEmpty(text)

    @JvmStatic
    fun isEmptyText(text: CharSequence?): Boolean = TextUtils.isEmpty(text)

    @JvmStatic
    fun isNullOrEmpty(text: CharSequence?): Boolean = TextUtils.isEmpty(text)

    @JvmStatic
    fun urlPattern(): Pattern = Patterns.WEB_URL

    @JvmStatic
    fun getUrlPattern(): Pattern = Patterns.WEB_URL

    @JvmStatic
    fun isValidUrl(url: String?): Boolean = !url.isNullOrEmpty() && Patterns.WEB_URL.matcher(url).matches()

    @JvmStatic
    fun isValidLink(url: String?): Boolean = isValidUrl(url)

    /** Opens the URL in the app that handles it (the browser); a context that is not an activity starts a new task. */
    @JvmStatic
    fun openUrl(context: Context, url: String?) {
        if (url.isNullOrEmpty()) return
        openLink(context, Uri.parse(url))
    }

    @JvmStatic
    fun openExternalUrl(context: Context, url: String?) = openUrl(context, url)

    /** The intent that opens the URL in the app that handles it, as openLink starts it. */
    @JvmStatic
    fun getDeepLinkIntent(context: Context, url: String): Intent {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        return intent
    }

    @JvmStatic
    fun openLink(context: Context, uri: Uri) {
        val intent = Intent(Intent.ACTION_VIEW, uri)
        if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /**
     * Whether [timestamp] lies in the same half-hour slot of the EPG timeline (of [epgType]) as the
     * current time, so the on-now view still shows it.
     */
    @JvmStatic
    fun isSameTimeSlot(timestamp: Long, epgType: com.melvero.mca.gvpclient.model.app.EPGType): Boolean {
        val slot = 30 * 60L
        return timestamp / slot == app.SessionFacade.now() / slot
    }
}

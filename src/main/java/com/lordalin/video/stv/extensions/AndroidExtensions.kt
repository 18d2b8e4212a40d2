/*
 * Provides Android helpers for starting activities with transitions, toggling the soft keyboard,
 * launching search, setup, notification and Play Store screens, and reading Wi-Fi and network
 * state. Several launchers either resolve the Intent against the PackageManager first or catch the
 * start failure, and log instead of crashing. Connectivity is read from the last sticky
 * NetworkChangedEvent on the default EventBus, not queried from the system. startAnimatedActivity
 * and launchLogin post their work through runOnUiThread.
 */
package com.lordalin.video.stv.extensions

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.net.wifi.WifiManager
import android.view.InputDevice
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.fragment.app.Fragment
import ar.onvideo.R
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.lordalin.video.stv.analytics.AnalyticsAction
import com.lordalin.video.stv.analytics.AnalyticsTracker
import com.lordalin.video.stv.helper.Logger
import com.lordalin.video.stv.network.NetworkChangedEvent
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.connectivityManager
import org.jetbrains.anko.inputMethodManager
import org.jetbrains.anko.runOnUiThread
import org.jetbrains.anko.wifiManager

// The flavor values are fixed at build time
fun isMultiFlavor() = "ar" == "multi"

fun isLauncherFlavor() = "app" == "launcher"

fun Activity.startAnimatedActivity(
    intent: Intent?,
    enterAnim: Int,
    exitAnim: Int
) = runOnUiThread {
  // Any exception from startActivity, including a null intent or no matching activity, is logged
  // and turned into a short toast.
  try {
    startActivity(intent)
    overridePendingTransition(enterAnim, exitAnim)
  } catch (e: Exception) {
    Logger.error("ContextExtensions", "[startAnimatedActivity] failed starting the intent!", e)
    // The toast is skipped when the activity is already finishing.
    if (!isFinishing) {
      Toast.makeText(this, R.string.app_unavailable, Toast.LENGTH_SHORT).show()
    }
  }
}

/**
 * When the fragment is not attached, activity is null, so nothing starts and the call returns
 * null.
 */
fun Fragment.startAnimatedActivity(
    intent: Intent?,
    enterAnim: Int = R.anim.slide_in_right,
    exitAnim: Int = R.anim.slide_out_left
) = activity?.startAnimatedActivity(intent, enterAnim, exitAnim)

fun Fragment.showKeyboardFromFragment(view: View) {
  // requireActivity throws if the fragment is detached.
  requireActivity().inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
}

fun Context.showKeyboard(view: View) = inputMethodManager.toggleSoftInputFromWindow(
    view.windowToken, InputMethodManager.SHOW_IMPLICIT, 0)

fun Fragment.hideKeyboardFromFragment(view: View) {
  requireActivity().inputMethodManager.hideSoftInputFromWindow(view.rootView.windowToken, 0)
}

fun Context.hideKeyboard() = inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0)

fun Context.startSearch() {

  val searchIntent = Intent(Intent.ACTION_ASSIST).apply {
    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
    putExtra(Intent.EXTRA_ASSIST_PACKAGE, "ar.onvideo")
    // Sends 1 when any input device reports a microphone, otherwise 2.
    putExtra("search_type", if (hasMicrophoneInput()) 1 else 2)
  }

  // The analytics event is sent before resolution, so it is counted even when no activity handles
  // the search.
  AnalyticsTracker.sendEvent(AnalyticsAction.GLOBAL_SEARCH)

  if (searchIntent.resolveActivity(packageManager) != null) {
    startActivity(searchIntent)
  } else {
    Logger.info("ContextExtensions", "No Activity found that can handle this intent")
  }
}

fun Context.isSystemApp(): Boolean {
  // True only when the FLAG_SYSTEM bit is set on this app's own ApplicationInfo.
  return (packageManager.getApplicationInfo(applicationContext.packageName, 0).flags and
      ApplicationInfo.FLAG_SYSTEM) != 0
}

fun Context.launchLogin() {
  runOnUiThread {
    val intent = Intent("com.android.setupwizard.action.POST_CORE_SETUP")
    // FLAG_ACTIVITY_NEW_TASK is required because the receiver may be a non-Activity Context.
    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
    // Restricting to this package means only this app's activity for that action can receive it.
    intent.setPackage(packageName)
    startActivity(intent)
  }
}

/**
 * Returns false until some NetworkChangedEvent has been posted as sticky.
 */
fun Any.hasInternetConnection(): Boolean = EventBus.getDefault().getStickyEvent(NetworkChangedEvent::class.java)?.isConnected ?: false

fun Context.launchNotificationsPanel() = startActivity(Intent("com.android.tv.action.OPEN_NOTIFICATIONS_PANEL"))

private fun hasMicrophoneInput(): Boolean {
  val device = InputDevice.getDeviceIds()
      ?.map { InputDevice.getDevice(it) }
      ?.firstOrNull { it.hasMicrophone() }
  return device != null
}

fun Activity.enableScreenSaver() = window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

fun Activity.disableScreenSaver() = window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

fun Context.openPlayStore() {
  val googleAPI = GoogleApiAvailability.getInstance()
  val result = googleAPI.isGooglePlayServicesAvailable(this)
  // When Play Services reports anything other than SUCCESS, nothing opens.
  if (result == ConnectionResult.SUCCESS) {
    openPlayStoreDetails(packageName)
  }
}

fun Context.goToGooglePlayIndex() {
  try {
    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store")))
  } catch (anfe: android.content.ActivityNotFoundException) {
    Logger.warn("ContextExtensions", "[goToGooglePlay] Activity not found: $anfe")
  }
}

fun Context.canOpenActivity(intent: Intent?): Boolean {
  // A null intent yields false.
  return intent?.resolveActivity(packageManager) != null
}

fun Context.getInstalledAppIntent(packageName: String, dataUri: String? = null): Intent? {
  // Returns null when the package has no activity that resolves.
  val resolve = findLauncherActivity(packageName) ?: return null
  return Intent.makeMainActivity(resolve.toComponentName()).also {
    dataUri?.let { uri ->
      it.action = Intent.ACTION_VIEW
      it.data = Uri.parse(uri)
    }
    it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
  }
}

private fun Context.openPlayStoreDetails(appPackageName: String) {
  try {
    // The market: scheme is tried first; if no app handles it, the https details page for the same
    // id is opened.
    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$appPackageName")))
  } catch (anfe: android.content.ActivityNotFoundException) {
    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$appPackageName")))
  }
}

/**
 * The Intent carries only a package, with no action or category, so PackageManager returns its
 * best match in that package or null.
 */
private fun Context.findLauncherActivity(packageName: String): ResolveInfo? = Intent().run {
  setPackage(packageName)
  packageManager.resolveActivity(this, 0)
}

fun ResolveInfo.toComponentName(): ComponentName {
  return ComponentName(activityInfo.packageName, activityInfo.name)
}

fun Context.wifiRssi(): Int {
  val wifiManager = wifiManager
  val wifiInfo = wifiManager.connectionInfo
  // Returns a bucketed level from 0 to 10 out of 11 levels, not raw dBm.
  return WifiManager.calculateSignalLevel(wifiInfo.rssi, 11)
}

fun Context.wifiPhysicalRate(): Int {
  val wifiManager = wifiManager
  val wifiInfo = wifiManager.connectionInfo
  // Link speed as reported by WifiInfo, in Mbps.
  return wifiInfo.linkSpeed
}

@Suppress("DEPRECATION")
fun Context.networkType(): Int {
  val cm = connectivityManager
  // Falls back to 8 when there is no active network.
  return cm.activeNetworkInfo?.type ?: 8
}

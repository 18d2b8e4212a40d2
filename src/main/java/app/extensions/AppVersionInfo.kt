/*
 * Builds the user-agent strings the app sends. getUserAgent reads the installed package version
 * and falls back to the constants when it cannot. It then adds the player suffix from
 * getPlayerAgentSuffix. applyUserAgent extends a WebView's existing agent with a fixed app tag and
 * the language tag.
 */
package app.extensions

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.webkit.WebView
import app.config6.AppConfig
import app.config6.DeviceInfo
import app.debug.KoinProvider

private const val VERSION_NAME = "v23.2.101 20230725T133611"
private const val VERSION_CODE = 23210100

fun getUserAgent(): String {
    val context = KoinProvider.getKoin().get<Context>()
    val packageName = context.packageName

    val (versionName, versionCode) = try {
        val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)

        val name = packageInfo.versionName ?: VERSION_NAME
        val code = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // The long version code is cut down to Int, keeping its low 32 bits.
            packageInfo.longVersionCode.toInt()
        } else {
            @Suppress("DEPRECATION")
            packageInfo.versionCode
        }
        // An installed code of 0 is replaced by VERSION_CODE; any non-zero code is kept.
        name to if (code != 0) code else VERSION_CODE
    } catch (_: PackageManager.NameNotFoundException) {
        VERSION_NAME to VERSION_CODE
    }

    val pkgInfo = "$versionName [$versionCode] - $packageName"
    // Every space becomes an underscore, so "1.0 [5] - a.b" ends up as
    // "okhttp/4.10.0_(1.0_[5]_-_a.b)_MPLAY/...".
    return "okhttp/4.10.0 ($pkgInfo)${getPlayerAgentSuffix()}".replace(" ", "_")
}

fun getPlayerAgentSuffix(): String {
    return "_MPLAY/${KoinProvider.getKoin().get<DeviceInfo>().getDeviceType().value}/23.2.101"
}

fun applyUserAgent(view: WebView) {
    with(view.settings) {
        userAgentString =
            "${userAgentString}(OnVideo AR 23.2.101.206.0 23210100)${AppConfig.getLanguageTag()}"
    }
}

/*
 * Logs the user out in several steps. It sends an analytics event and drops the sticky Singleton
 * event. It reconnects the session provider with no session in the background. It then clears the
 * stored user, web view and image cache state, and optionally the saved country.
 */
package com.lordalin.video.stv.executor

import android.content.Context
import com.lordalin.video.stv.Singleton
import com.lordalin.video.stv.common.bridge.WebViewController
import com.lordalin.video.stv.analytics.AnalyticsAction
import com.lordalin.video.stv.analytics.AnalyticsTracker
import com.lordalin.video.stv.extensions.launchLogin
import com.lordalin.video.stv.helper.AppPreferences
import com.lordalin.video.stv.executor.helper.ImageCache
import com.lordalin.video.stv.profile.SessionProvider
import com.lordalin.video.stv.user.UserManager
import com.lordalin.video.stv.launcher.LauncherActivity
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.koin.core.KoinComponent
import org.koin.core.get

class SessionManager : KoinComponent {

  fun logout(context: Context, launchLogin: Boolean = true, clearCountry: Boolean = true) {
    AnalyticsTracker.sendBundleEvent(AnalyticsAction.LOGOUT)
    EventBus.getDefault().removeStickyEvent(Singleton::class.java)
    // This work is started on the shared scheduler and is not awaited, so connect and the login
    // screen may run before or after the clearing steps below.
    GlobalScope.launch(CoroutineExecutor.getScheduler()) {
      get<SessionProvider>().connect(context, null)
      if (launchLogin) context.launchLogin()
    }
    UserManager.clearUser()
    LauncherActivity.setLaunched(false)
    WebViewController.clearCache()
    WebViewController.release()
    ImageCache.ImageCacheCleaner.clean()
    // Passing clearCountry = false keeps the saved country across logout.
    if (clearCountry) {
      AppPreferences.setCountry(null)
    }
  }
}

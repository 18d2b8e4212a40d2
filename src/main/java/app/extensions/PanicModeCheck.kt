/*
 * Panic-mode check that the foreground callback launches on the IO coroutine scope. It reloads the
 * user, then syncs the EPG when panic mode is active.
 */
package app.extensions

import app.SessionFacade
import app.debug.KoinProvider
import epg2.EPGRepository
import app.lifecycle.ActivityLifecycleTracker
import app.user.UserRepository
import com.melvero.mca.go.login.activities.SplashActivity
import com.melvero.mca.go.panicmode.activities.PanicModeActivity
import com.melvero.mca.gvpclient.model.User

internal suspend fun panicModeCheck(userRepository: UserRepository, tracker: ActivityLifecycleTracker) {
    val user: User? = userRepository.reloadUser()
    // With no user after the reload, the check stops here.
    if (user == null) return

    val panicModeOn = SessionFacade.isPanicModeActive()

    // The sync is skipped while the current activity is the panic-mode or splash screen.
    if (panicModeOn && tracker.currentActivity !is PanicModeActivity && tracker.currentActivity !is SplashActivity) {
        val epgRepository = KoinProvider.getKoin().get<EPGRepository>()
        epgRepository.syncEPG()
    }
}

/*
 * Turns navigation commands into NavigationEvent values and publishes each through a LiveData that
 * screens observe. Feature flags arrive as constructor lambdas and are read on every call, so a
 * changed flag affects the next command. goHome may sync the EPG before posting the event chosen
 * by buildNavigationEvent, and goToProfileSelector reuses that choice without the sync. Every
 * public method ends in postEvent, the single writer of the stream.
 */
package app.login

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import category.ContentCategory
import app.deeplink.DeepLinkingManager
import epg2.EPGRepository
import app.extensions.NavEvent
import app.extensions.isNotNull
import app.log2.PayTvLogger
import com.melvero.mca.go.login.activities.LoginInAppWebActivity
import com.melvero.mca.gvpclient.model.app.ProfileSelector
import org.koin.core.KoinComponent
import org.koin.core.get

class InitNavigatorImpl(
    private val isLoginOidcEnabled: () -> Boolean,
    private val isInAppAutologinRegistrationEnabled: () -> Boolean,
    private val isEnabledLive: suspend () -> Boolean,
    private val isPanicModeEnabled: () -> Boolean
) : InitNavigator, KoinComponent {
    private val logger get() = PayTvLogger

    private val _navigationEvents = MutableLiveData<NavEvent<NavigationEvent>>()
    /**
     * Only postEvent writes the mutable side, and observers get this read-only view.
     */
    override val navigationEvents: LiveData<NavEvent<NavigationEvent>> = _navigationEvents

    /**
     * Sincronizar el EPG en aquellos dispositivos y/o versiones en las que exista.
     */
    private suspend fun checkIfSyncEpg() {
        if (shouldSyncEpg()) {
            logger.debug()
            get<EPGRepository>().syncEPG()
        }
    }

    /**
     * isEnabledLive runs first and may suspend, and when it returns false the panic flag is not
     * read. Example: live on with panic off gives true, and panic on gives false.
     */
    private suspend fun shouldSyncEpg() = isEnabledLive() && !isPanicModeEnabled()

    private fun buildNavigationEvent(showVersionAvailableAfterSplash: Boolean, profileSelector: ProfileSelector?): NavigationEvent {
        logger.debug()
        // The order sets precedence: an activate deep link beats panic mode, which beats a
        // non-null selector. Example: with panic on and a selector present, the result is
        // GoToSplash and the selector is dropped. With no link, no panic and a null selector, the
        // result is GoToHome with startFromPanicMode false.
        return when {
            DeepLinkingManager.isActivateLink() -> NavigationEvent.GoToProfileChoice(showVersionAvailableAfterSplash, profileSelector)
            isPanicModeEnabled() -> NavigationEvent.GoToSplash(showVersionAvailableAfterSplash)
            profileSelector.isNotNull() -> NavigationEvent.GoToProfileSelector(showVersionAvailableAfterSplash, profileSelector, false)
            else -> NavigationEvent.GoToHome(showVersionAvailableAfterSplash, false)
        }
    }

    private fun buildPanicNavigationEvent(showVersionAvailableAfterSplash: Boolean, profileSelector: ProfileSelector?): NavigationEvent {
        logger.debug()
        // This uses the same selector test as the normal path, but startFromPanicMode is true and
        // neither deep links nor the panic flag are checked.
        return if (profileSelector.isNotNull())
            NavigationEvent.GoToProfileSelector(showVersionAvailableAfterSplash, profileSelector, true)
        else
            NavigationEvent.GoToHome(showVersionAvailableAfterSplash, true)
    }

    private fun postEvent(event: NavigationEvent) {
        logger.debug(event.javaClass.simpleName)
        // LiveData setValue must run on the main thread, and each call replaces the previously
        // held event.
        _navigationEvents.value = NavEvent(event)
    }

    override suspend fun goHome(showVersionAvailableAfterSplash: Boolean, profileSelector: ProfileSelector?, block: (() -> Unit)?) {
        logger.debug(showVersionAvailableAfterSplash, profileSelector.toString())
        // A supplied block replaces the default path, so no EPG sync runs and no event is posted.
        if (block != null) {
            block.invoke()
        } else {
            // The sync is awaited, so the event is posted only after syncEPG returns.
            checkIfSyncEpg()
            postEvent(buildNavigationEvent(showVersionAvailableAfterSplash, profileSelector))
        }
    }

    override fun openGenre(timestamp: Long, genre: ContentCategory) {
        postEvent(NavigationEvent.OpenGenre(genre, timestamp))
    }

    override fun setSplashVisible(visible: Boolean) {
        logger.debug()
        postEvent(if (visible) NavigationEvent.ShowSplash else NavigationEvent.HideSplash)
    }

    override fun goToRegistration(registrationUrl: String, operation: LoginInAppWebActivity.Operation) {
        logger.debug(operation.toString())
        // With in-app registration enabled, registrationUrl is dropped and OpenInAppWeb carries a
        // null url. Otherwise the URL is opened directly.
        postEvent(if (isInAppAutologinRegistrationEnabled()) NavigationEvent.OpenInAppWeb(operation, null) else NavigationEvent.OpenUrl(registrationUrl))
    }

    override fun goToD2P(showVersionAvailableAfterSplash: Boolean) {
        logger.debug()
        postEvent(NavigationEvent.GoToD2P(showVersionAvailableAfterSplash))
    }

    override fun goToInAppWeb(url: String, operation: LoginInAppWebActivity.Operation) {
        logger.debug(operation.toString())
        postEvent(NavigationEvent.OpenInAppWeb(operation, url))
    }

    override fun goToProfileSelector(showVersionAvailableAfterSplash: Boolean, profileSelector: ProfileSelector?) {
        logger.debug()
        postEvent(buildNavigationEvent(showVersionAvailableAfterSplash, profileSelector))
    }

    override fun goToLoginOrPanic(picturesAvailable: Boolean, showVersionAvailableAfterSplash: Boolean) {
        logger.debug()
        // The OIDC flag picks between two events that carry the same two values, and panic mode is
        // not checked.
        postEvent(if (isLoginOidcEnabled()) NavigationEvent.ShowLoginScreen(picturesAvailable, showVersionAvailableAfterSplash)
        else NavigationEvent.ShowPicturesLoaded(picturesAvailable, showVersionAvailableAfterSplash))
    }

    override fun goToLogin() {
        logger.debug()
        postEvent(NavigationEvent.ShowLoginScreen(false, false))
    }

    override fun goToPanicMode(showVersionAvailableAfterSplash: Boolean, profileSelector: ProfileSelector?) {
        // isPanicModeEnabled is not checked, so the panic variant is posted whenever this is
        // called.
        postEvent(buildPanicNavigationEvent(showVersionAvailableAfterSplash, profileSelector))
    }

    override fun goToUrl(url: String) {
        logger.debug()
        postEvent(NavigationEvent.OpenUrl(url))
    }
}

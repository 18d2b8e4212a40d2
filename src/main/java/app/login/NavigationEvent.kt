/*
 * Lists every navigation outcome as a sealed set, so a when over NavigationEvent can be
 * exhaustive. InitNavigatorImpl creates these events, and observers of navigationEvents read their
 * fields.
 */
package app.login

import category.ContentCategory
import com.melvero.mca.go.login.activities.LoginInAppWebActivity
import com.melvero.mca.gvpclient.model.app.ProfileSelector

sealed class NavigationEvent {
    class GoToHome(val showVersionAvailableAfterSplash: Boolean, val startFromPanicMode: Boolean) : NavigationEvent()
    class GoToD2P(val showVersionAvailableAfterSplash: Boolean) : NavigationEvent()
    class GoToSplash(val showVersionAvailableAfterSplash: Boolean) : NavigationEvent()
    object ShowSplash : NavigationEvent()
    object HideSplash : NavigationEvent()
    class ShowLoginScreen(val picturesLoaded: Boolean, val showVersionAvailableAfterSplash: Boolean) : NavigationEvent()
    /**
     * This is the only data class, so two instances with equal fields compare equal. The other
     * classes compare by identity.
     */
    data class GoToProfileSelector(val showVersionAvailableAfterSplash: Boolean, val profileSelector: ProfileSelector?, val startFromPanicMode: Boolean) : NavigationEvent()
    class GoToProfileChoice(val showVersionAvailableAfterSplash: Boolean, val profileSelector: ProfileSelector?) : NavigationEvent()
    class ShowPicturesLoaded(val picturesLoaded: Boolean, val showVersionAvailableAfterSplash: Boolean) : NavigationEvent()
    class OpenUrl(val url: String) : NavigationEvent()
    class OpenGenre(val genre: ContentCategory, val timestamp: Long) : NavigationEvent()
    /**
     * url is null when goToRegistration takes the in-app path.
     */
    class OpenInAppWeb(val operation: LoginInAppWebActivity.Operation, val url: String?) : NavigationEvent()
}

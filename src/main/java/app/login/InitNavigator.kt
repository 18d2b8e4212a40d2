/*
 * Declares the navigation commands used during app start and login. The implementation turns each
 * command into a NavigationEvent posted on the inherited navigationEvents stream, which screens
 * observe instead of navigating directly.
 */
package app.login

import category.ContentCategory
import com.melvero.mca.go.login.activities.LoginInAppWebActivity
import com.melvero.mca.gvpclient.model.app.ProfileSelector

interface InitNavigator : NavigationEventProvider {

    /**
     * When block is non-null the implementation runs only block, so the other two arguments matter
     * only for logging.
     */
    suspend fun goHome(
        showVersionAvailableAfterSplash: Boolean = false,
        profileSelector: ProfileSelector? = null,
        block: (() -> Unit)? = null
    )

    fun openGenre(timestamp: Long, genre: ContentCategory)

    fun setSplashVisible(visible: Boolean)

    fun goToRegistration(registrationUrl: String, operation: LoginInAppWebActivity.Operation)

    fun goToD2P(showVersionAvailableAfterSplash: Boolean = false)

    fun goToInAppWeb(url: String, operation: LoginInAppWebActivity.Operation)

    fun goToProfileSelector(showVersionAvailableAfterSplash: Boolean, profileSelector: ProfileSelector?)

    fun goToLoginOrPanic(picturesAvailable: Boolean, showVersionAvailableAfterSplash: Boolean)

    fun goToLogin()

    fun goToPanicMode(showVersionAvailableAfterSplash: Boolean, profileSelector: ProfileSelector?)

    fun goToUrl(url: String)
}

/*
 * Sealed hierarchy of screen states, so a `when` over ScreenState can cover every case without an
 * else branch. Singleton objects mark states that carry no data. The classes carry payloads:
 * nested conversation, error, ready or help states; catalog items with a position; and user, auth,
 * privacy or legal data.
 */
package app.state2

import com.melvero.mca.aura.model.AuraCustomData
import com.melvero.mca.gvpclient.model.User
import com.melvero.mca.gvpclient.model.app.Subscription
import com.melvero.mca.gvpclient.model.UserRight
import com.melvero.mca.gvpclient.model.quadezo.QuadezoGenericCatalogItem

sealed class ScreenState {
    object LoadingScreen : ScreenState()
    object EmptyScreen : ScreenState()
    class ConversationScreen(val conversationState: ConversationState) : ScreenState()
    class ErrorScreen(val errorState: ErrorState2) : ScreenState()
    class GreetingScreen(val firstName: String, val auraId: String) : ScreenState()
    class AuthScreen(val authUrl: String?) : ScreenState()
    object ClosedScreen : ScreenState()
    object OpenScreen : ScreenState()
    /**
     * Same fields as ItemScreen, but the two are separate types, so a when branch tells them
     * apart.
     */
    class EpisodeScreen(val item: QuadezoGenericCatalogItem, val position: Int) : ScreenState()
    class ReadyScreen(val readyState: ReadyState) : ScreenState()
    object IdleScreen : ScreenState()
    /**
     * Every field except isNaturalLanguage may be null, so code reading this state must handle a
     * missing request, response, custom data or rights list.
     */
    class ResponseScreen(val messageRequest: String?, val messageResponse: String?, val customData: AuraCustomData?, val userRights: List<UserRight>?, val isNaturalLanguage: Boolean) : ScreenState()
    object StartScreen : ScreenState()
    class PrivacyScreen(val privacyUrl: String?) : ScreenState()
    class UserScreen(val user: User?, val userRights: List<UserRight>, val userSubscriptions: List<Subscription>) : ScreenState()
    class ItemScreen(val item: QuadezoGenericCatalogItem, val position: Int) : ScreenState()
    class HelpScreen(private val helpState: HelpState) : ScreenState()
    object StopScreen : ScreenState()
    class LegalScreen(val hasToShowLink: Boolean, val hasToShowLegalTerms: Boolean) : ScreenState()
    object ResetScreen : ScreenState()
}

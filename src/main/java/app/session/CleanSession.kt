/*
 * Clears per-session state across the app in one suspend call: GVP data, suggestions, the channel
 * presenter, catalog and cache, user data, language order, Send2TV, the session cleaner, the
 * parental prompt flag and analytics identity. Most collaborators are resolved from the global
 * Koin container, so the Koin container must be started first; the others are singletons reset
 * directly.
 */
package app.session

import android.content.Context
import app.SessionFacade
import app.channel4.ChannelCache
import app.channel4.ChannelCatalog
import app.downloads.DownloadRepository
import app.log2.PayTvLogger
import app.playback3.NorvaRenPrefs
import app.res.cleanSessionGVPData
import app.session2.LanguageOrderStore
import app.settings3.SessionPreferences
import app.user.UserRepository
import app.user2.UserContentManager
import channels.ChannelPresenter
import cleanup.SessionCleaner
import com.google.firebase.analytics.FirebaseAnalytics
import com.melvero.mca.go.send2tv.api.configurator.Send2TVConfigurator
import org.koin.core.context.KoinContextHandler
import suggestion.repository.SuggestionRepository

suspend fun cleanSessionPayTVData() {
    PayTvLogger.d("CleanSession", "cleanSessionPayTVData")
    // The context is resolved once up front because the user ID, parental flag and analytics steps
    // below all need it.
    val context = KoinContextHandler.get().get<Context>()
    //Clean GVP session data
    cleanSessionGVPData()

    //Clean suggestions
    KoinContextHandler.get().get<SuggestionRepository>().clearSuggestions()

    //Clean channel presenter
    ChannelPresenter.getInstance().clear()

    //Clean channels
    ChannelCatalog.getInstance().reset()

    ChannelCache.getInstance().reset()

    //User
    KoinContextHandler.get().get<UserRepository>().refreshUser()
    UserContentManager.reset()
    SessionPreferences.clearUserId(context)

    //Clean languages
    KoinContextHandler.get().get<LanguageOrderStore>().clearSession()

    //Send2TV
    KoinContextHandler.get().get<Send2TVConfigurator>().clear()
    KoinContextHandler.get().get<SessionCleaner>().clearSession()

    //Parental
    NorvaRenPrefs.setNorvaRenNeverConfiguredAsked(context, false)

    // Downloads are refreshed only when pay-TV is enabled; otherwise the download repository is
    // not touched.
    if (SessionFacade.isPayTvEnabled) {
        KoinContextHandler.get().get<DownloadRepository>().refresh()
    }

    //Analytics
    with(FirebaseAnalytics.getInstance(context)) {
        // These values are the literal text "null", not a Kotlin null, so the properties are
        // overwritten with that string rather than removed.
        setUserProperty("subscriptionsFilter", "null")
        setUserProperty("userId", "null")
        setUserId("null")
    }
}

/*
 * Builds navigation drawer entries. Each method chains RouteFactory setters on a new PrimaryItem,
 * SecondaryItem or SearchItem, keyed by a Screen level or a channel id, then sets a title through
 * MenuItemFactory. Titles come either from localized strings or from a string array read through
 * the Koin-provided Context. channelItem picks the route for a catalog channel. accountMenu
 * assembles the account entry and its nested sub-items, which depend on session flags and the
 * stored user type.
 */
package app.menu

import android.content.Context
import app.SessionFacade
import ar.onvideo.R
import app.channel4.ChannelCatalog
import app.extensions.getTalteTraClass
import app.localization.LocalizedText
import app.settings3.SessionPreferences
import com.melvero.mca.go.catchup.activities.CatchupActivity
import com.melvero.mca.go.d2p.activities.D2PActivity
import com.melvero.mca.go.epg.activities.EPGActivity
import com.melvero.mca.go.mycontents.activities.MyTVActivity
import com.melvero.mca.go.preferences.activities.PayTVPreferenceActivity
import com.melvero.mca.go.search.activities.SearchActivity
import com.melvero.mca.go.subscriptions.activities.SubscriptionsListActivity
import com.melvero.mca.go.thematic.activities.ThematicActivity
import com.melvero.mca.gvpclient.model.quadezo.QuadezoChannel
import com.melvero.mca.gvpclient.model.type.UserType
import drawer.DrawerItem
import drawer.PrimaryItem
import drawer.SearchItem
import drawer.SecondaryItem
import factories.MenuItemFactory
import factories.RouteFactory
import org.koin.core.KoinComponent

/**
 * Being a KoinComponent gives the object getKoin, which the Context lookups below rely on.
 */
object MenuBuilder : KoinComponent {

    /**
     * The array is read anew from resources on every access, not cached. homeItem uses index 0 and
     * tvGuideItem uses index 1, so the array needs at least two entries or those calls throw.
     */
    private val menuTitles: Array<String>
        get() {
            val values: Array<String>
            // Context is resolved from Koin with no qualifier or parameters, so one must be
            // registered before any title or user-type lookup runs.
            val context = getKoin().get<Context>(Context::class, null, null)
            values = context.resources.getStringArray(R.array.menu_array_with_live_ott)
            return values
        }

    /**
     * Sub-item of accountMenu. Like the other fixed items, its id is the Screen level, 19 here.
     */
    private fun accountPreferencesItem(): DrawerItem<SecondaryItem, SecondaryItem.ViewHolder> =
        RouteFactory
            .withId(SecondaryItem(), Screen.MY_ACCOUNT_PREFERENCES.levelAsLong)
            .setColor(R.color.my_tv)
            .setTargetClass(PayTVPreferenceActivity::class.java)
            .setTarget(Screen.MY_ACCOUNT_PREFERENCES)
            .let { menuItem -> MenuItemFactory.withTitle(menuItem, LocalizedText.getFormattedString(R.string.menu_account_preferences)) }

    /**
     * accountMenu passes in the title, so the same entry can read as profile or player
     * preferences. It opens the same activity as the account preferences item and differs only in
     * target and id, which is 26.
     */
    private fun profilePreferencesItem(itemName: String?): DrawerItem<SecondaryItem, SecondaryItem.ViewHolder> =
        RouteFactory
            .withId(SecondaryItem(), Screen.MY_PROFILE_PREFERENCES.levelAsLong)
            .setColor(R.color.my_tv)
            .setTargetClass(PayTVPreferenceActivity::class.java)
            .setTarget(Screen.MY_PROFILE_PREFERENCES)
            .let { menuItem -> MenuItemFactory.withTitle(menuItem, itemName) }

    /**
     * This is the only sub-item with an icon. accountMenu adds it only when
     * shouldShowSubscriptions is true.
     */
    private fun subscriptionsItem(): DrawerItem<SecondaryItem, SecondaryItem.ViewHolder> =
        RouteFactory.withId(SecondaryItem(), Screen.MY_ACCOUNT_SUBSCRIPTIONS.levelAsLong)
            .setColor(R.color.my_tv)
            .setIcon(R.drawable.ic_subscriptions)
            .setTargetClass(SubscriptionsListActivity::class.java)
            .setTarget(Screen.MY_ACCOUNT_SUBSCRIPTIONS)
            .let { menuItem -> MenuItemFactory.withTitle(menuItem, LocalizedText.getFormattedString(R.string.menu_my_account_subscriptions)) }

    private val shouldShowSubscriptions: Boolean
        get() {
            val context = getKoin().get<Context>(Context::class, null, null)
            // Non-short-circuit `and` evaluates isSubscriptionsEnabled even when the user type
            // differs. Both sides must be true.
            return (UserType.TELEFONICA.intValue == SessionPreferences.getUserType(context)) and SessionFacade.isSubscriptionsEnabled()
        }

    /**
     * Branch order decides the route, since the first matching condition wins. The catch-up root
     * takes the CATCHUP level, 12, as its id, while the other branches use the channel id. A VOD
     * root with TVOD disabled falls through to the later checks.
     */
    fun channelItem(quadezoChannel: QuadezoChannel): DrawerItem<*, *> {
        val catalog = ChannelCatalog.getInstance2()
        return when {
            // Inside run, id and titleMenu belong to the channel. A null titleMenu becomes an
            // empty title.
            catalog.getVodRootId() == quadezoChannel.id && SessionFacade.isTvodEnabled() -> quadezoChannel.run {
                RouteFactory
                    .withId(PrimaryItem(), id)
                    .setColor(R.color.tvod)
                    .setTargetClass(ThematicActivity::class.java)
                    .setChannel(this)
                    .setTarget(Screen.TVOD)
                    .let { menuItem -> MenuItemFactory.withTitle(menuItem, titleMenu ?: "") }
            }
            // Checked before the catch-up channel test, so the root gets CatchupActivity rather
            // than the channel home route.
            catalog.rootCatchupId == quadezoChannel.id -> quadezoChannel.run {
                RouteFactory
                    .withId(PrimaryItem(), Screen.CATCHUP.levelAsLong)
                    .setColor(R.color.thematic_area)
                    .setTargetClass(CatchupActivity::class.java)
                    .setChannel(this)
                    .setTarget(Screen.CATCHUP)
                    .let { menuItem -> MenuItemFactory.withTitle(menuItem, titleMenu ?: "") }
            }
            // Catch-up channels and channels with subcategory items open the class returned by
            // getTalteTraClass, with the CHANNEL_HOME target.
            catalog.isCatchupChannelId(quadezoChannel.id) || catalog.hasSubcategoryItems(quadezoChannel.id) -> quadezoChannel.run {
                RouteFactory
                    .withId(PrimaryItem(), id)
                    .setColor(R.color.thematic_area)
                    .setTargetClass(getTalteTraClass())
                    .setChannel(this)
                    .setTarget(Screen.CHANNEL_HOME)
                    .let { menuItem -> MenuItemFactory.withTitle(menuItem, titleMenu ?: "") }
            }
            else -> quadezoChannel.run {
                // Any other channel opens ThematicActivity as a THEMATIC screen.
                RouteFactory
                    .withId(PrimaryItem(), id)
                    .setColor(R.color.thematic_area)
                    .setTargetClass(ThematicActivity::class.java)
                    .setChannel(this)
                    .setTarget(Screen.THEMATIC)
                    .let { menuItem -> MenuItemFactory.withTitle(menuItem, titleMenu ?: "") }
            }
        }
    }

    /**
     * Downloads entry for the D2P screen, with id 23.
     */
    fun downloadsItem(): DrawerItem<PrimaryItem, PrimaryItem.ViewHolder> =
        RouteFactory.withId(PrimaryItem(), Screen.D2P.levelAsLong)
            .setColor(R.color.my_tv)
            .setTargetClass(D2PActivity::class.java)
            .setTarget(Screen.D2P)
            .let { menuItem -> MenuItemFactory.withTitle(menuItem, LocalizedText.getFormattedString(R.string.menu_my_downloads)) }

    /**
     * The caller supplies the home target class. The title is the first entry of menuTitles.
     */
    fun homeItem(homeClass: Class<*>): DrawerItem<PrimaryItem, PrimaryItem.ViewHolder> =
        RouteFactory.withId(PrimaryItem(), Screen.HOME.levelAsLong)
            .setColor(R.color.home)
            .setTargetClass(homeClass)
            .setTarget(Screen.HOME)
            .let { menuItem -> MenuItemFactory.withTitle(menuItem, menuTitles[0]) }

    /**
     * No target class is set, so this entry carries only the LOGOUT target.
     */
    fun logoutItem(): DrawerItem<*, *> =
        RouteFactory.withId(PrimaryItem(), Screen.LOGOUT.levelAsLong)
            .setColor(R.color.logout)
            .setTarget(Screen.LOGOUT)
            .let { menuItem -> MenuItemFactory.withTitle(menuItem, LocalizedText.getFormattedString(R.string.logout)) }

    fun accountMenu(): DrawerItem<*, *> {
        // Unlike the other items, the title is applied before setTarget here, and no target class
        // is set. The item serves as the parent for the sub-items attached below.
        val myAccountItem = RouteFactory.withId(PrimaryItem(), Screen.MY_ACCOUNT.levelAsLong)
            .setColor(R.color.my_tv)
            .let { menuItem -> MenuItemFactory.withTitle(menuItem, LocalizedText.getFormattedString(R.string.menu_my_account)) }
            .setTarget(Screen.MY_ACCOUNT)

        // The profile flag picks which label the profile preferences sub-item shows.
        val profileString = when {
            SessionFacade.isProfileEnabled() -> LocalizedText.getFormattedString(R.string.menu_profile_preferences)
            else -> LocalizedText.getFormattedString(R.string.menu_player_preferences)
        }

        val subItems = mutableListOf<DrawerItem<*, *>>()

        // Sub-items are added in display order: subscriptions when allowed, then profile, then
        // account preferences. With the flag false, the list holds two items.
        if (shouldShowSubscriptions) {
            subItems.add(subscriptionsItem())
        }

        subItems.add(
            profilePreferencesItem(profileString)
        )

        subItems.add(
            accountPreferencesItem()
        )

        // Assigning the list replaces any sub-items the item held before.
        myAccountItem.subItems = subItems

        return myAccountItem
    }

    /**
     * Opens MyTVActivity. The id is the MY_TV level, 6.
     */
    fun myTvItem(): DrawerItem<PrimaryItem, PrimaryItem.ViewHolder> =
        RouteFactory.withId(PrimaryItem(), Screen.MY_TV.levelAsLong)
            .setColor(R.color.my_tv)
            .setTargetClass(MyTVActivity::class.java)
            .setTarget(Screen.MY_TV)
            .let { menuItem -> MenuItemFactory.withTitle(menuItem, LocalizedText.getFormattedString(R.string.menu_mytv)) }

    /**
     * The search entry uses SearchItem and sets no color.
     */
    fun searchItem(): DrawerItem<SearchItem, SearchItem.ViewHolder> =
        RouteFactory.withId(SearchItem(), Screen.SEARCH.levelAsLong)
            .setTargetClass(SearchActivity::class.java)
            .setTarget(Screen.SEARCH)
            .let { menuItem -> MenuItemFactory.withTitle(menuItem, LocalizedText.getFormattedString(R.string.search_title)) }

    /**
     * The second entry of menuTitles titles the guide item.
     */
    fun tvGuideItem(): DrawerItem<PrimaryItem, PrimaryItem.ViewHolder> =
        RouteFactory.withId(PrimaryItem(), Screen.TV_GUIDE.levelAsLong)
            .setColor(R.color.tv_guide)
            .setTargetClass(EPGActivity::class.java)
            .setTarget(Screen.TV_GUIDE)
            .let { menuItem -> MenuItemFactory.withTitle(menuItem, menuTitles[1]) }

}

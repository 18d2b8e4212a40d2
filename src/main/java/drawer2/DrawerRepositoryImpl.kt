/*
 * Builds the navigation drawer menu and keeps it in a MutableStateFlow of MenuState, and every
 * change replaces that state through updateState. refreshMenu compares connectivity, geo-blocking
 * and download availability with the current menu type, and rebuilds through initNavigationDrawer
 * when they disagree. A rebuild makes either a downloads-only OFFLINE menu or an online menu whose
 * channel entries come from a suspended wait on ChannelCatalog. selectItem and expandItem first
 * set flags on the existing items, then publish a copy of the state with the new selection or
 * expansion. updateProfile replaces the profile only in an ONLINE menu, and resetMenu goes back to
 * an empty UNKNOWN state.
 */
package drawer2

import app.auth.toSessionOrNull
import app.channel4.ChannelCatalog
import app.connectivity.ConnectionStateMonitor
import app.error.ApiException
import app.log2.PayTvLogger
import app.menu.MenuBuilder
import app.menu.Screen
import app.extensions.getBffHomeClass
import app.settings3.SessionPreferences
import app.tuple.Result
import app.tuple.unwrap
import android.content.Context
import com.melvero.mca.gvpclient.model.quadezo.QuadezoChannel
import drawer.DrawerItem
import drawer.describeItem
import drawer.describeItems
import drawer.findItemByTarget
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.suspendCancellableCoroutine
import org.koin.core.KoinComponent
import profile.GetProfileUseCase
import session.usecases.GetSessionUseCase

/**
 * The feature checks are passed in as functions, so each build or refresh reads their current
 * values rather than values fixed at construction.
 */
class DrawerRepositoryImpl(
    private val _menuStatus: MutableStateFlow<MenuState>,
    private val connectionStateMonitor: ConnectionStateMonitor,
    private val getCurrentProfileUseCase: GetProfileUseCase,
    private val getSessionUseCase: GetSessionUseCase,
    private val isAuraEnabled: () -> Boolean,
    private val isLiveEnabled: suspend () -> Boolean,
    private val isD2pAppEnabled: () -> Boolean,
    private val isGeoBlocked : () -> Boolean,
    private val isMyTVEnabled: () -> Boolean
) : DrawerRepository, KoinComponent {


    /**
     * This and menuStateFlow are the same flow that was passed in: writes go through this one, and
     * callers get the read-only one.
     */
    private val menuStatus: MutableStateFlow<MenuState> get() = _menuStatus

    private val menuStateFlow: StateFlow<MenuState> = _menuStatus

    private fun markSelected(
        items: List<DrawerItem<*, *>>,
        drawerItem: DrawerItem<*, *>?
    ): List<DrawerItem<*, *>> {
        // The flags are changed in place and the same list instance is returned, so the published
        // state shares these item objects. With a null target nothing is touched, and old flags
        // are not cleared.
        val updatedItems = items
        if(drawerItem != null) {
            items.forEach { item ->
                item.isSelected = false
                // Every top-level item is cleared. Sub-items are cleared and checked only under
                // top-level items that do not match, and only one level deep.
                if(item == drawerItem) {
                    item.isSelected = true
                    PayTvLogger.instance.d("Marked selected item ${item.describeItem()}")
                } else if(item.subItems.isNotEmpty()) {
                    item.subItems.forEach { subItem ->
                        subItem.isSelected = false
                        if(subItem == drawerItem) {
                            subItem.isSelected = true
                            PayTvLogger.instance.d("Marked selected sub item ${(subItem as DrawerItem<*, *>).describeItem()}")
                        }
                    }
                }
            }
        }
        return updatedItems
    }

    private fun expandMatchingItem(
        items: List<DrawerItem<*, *>>,
        drawerItem: DrawerItem<*, *>?
    ): List<DrawerItem<*, *>> {
        // Copies the expanded flag of the given item onto the equal list entry. Other entries keep
        // their flag, so several can stay expanded. The list is changed in place and returned.
        val updatedItems = items
        if (drawerItem != null) {
            items.forEach { item ->
                if (item == drawerItem) {
                    item.isExpanded = drawerItem.isExpanded
                    PayTvLogger.instance.d("Expanded matching item ${item.describeItem()}")
                }
            }
        }
        return updatedItems
    }

    private fun getHomeItem(): DrawerItem<*, *> {
        // The downloads entry serves both as the whole offline menu and as an optional online
        // entry.
        return MenuBuilder.downloadsItem()
    }

    /**
     * Menu has: ( My downloads)
     */
    private suspend fun initD2pMenu() {
        val items = ArrayList<DrawerItem<*, *>>()

        items.add(getHomeItem())

        // The OFFLINE state has no selected or expanded item and no profile.
        updateState(MenuState(MenuType2.OFFLINE, items, null, null))
    }

    /**
     * Online menu: Search (AURA) + Catalog + TvGuide (if live enabled) + channels + (My tv) + (My downloads) + Account + Settings.
     * Offline with D2P enabled shows only the downloads menu.
     */
    private suspend fun initNavigationDrawer(isOfflineAndD2pEnabled: Boolean) {
        PayTvLogger.instance.i("Init Navigation drawer")

        if (isOfflineAndD2pEnabled) {
            initD2pMenu()
            return
        }
        var type = MenuType2.ONLINE
        // Without a session the method returns before any state update, so the previous menu stays
        // published.
        val session = getSessionUseCase().toSessionOrNull() ?: run {
            PayTvLogger.instance.i("No session available, skip navigation drawer init")
            return
        }
        val items = ArrayList<DrawerItem<*, *>>()
        if(isAuraEnabled()) {
            items.add(MenuBuilder.searchItem())
        }

        // Held in a variable because it is the fallback selection below.
        val catalogItem: DrawerItem<*, *> = getCatalogItem()
        items.add(catalogItem)
        if (isLiveEnabled()) {
            items.add(MenuBuilder.tvGuideItem())
        }

        // Suspends until ChannelsCallback answers. An empty list and an error both mark the menu
        // ONLINE_INCOMPLETE, so a later refreshMenu while online rebuilds it.
        val channels = loadChannels()
        when (channels) {
            is Result.Success -> {
                if (channels.value.isEmpty()) {
                    type = MenuType2.ONLINE_INCOMPLETE
                }
                channels.value.forEach { channel ->
                    items.add(MenuBuilder.channelItem(channel))
                }
            }
            is Result.Failure -> {
                val error = channels.error
                PayTvLogger.instance.i("Error loading menu channels: $error")
                type = MenuType2.ONLINE_INCOMPLETE
            }
        }
        if (isMyTVEnabled()) {
            items.add(getMyTvItem())
        }
        if(isD2pAvailable()) {
            items.add(getHomeItem())
        }
        items.add(getAccountItem())
        items.add(getSettingsItem())

        val profile = unwrap(getCurrentProfileUseCase())
        // A selection survives a rebuild only if the previous menu was not OFFLINE and the new
        // list contains an equal item; otherwise the catalog entry is chosen. Coming from OFFLINE
        // gives no selection, so the first online menu after offline starts unselected.
        var selectedItem = if(menuStatus.value.menuType != MenuType2.OFFLINE) {
            val currentSelectedItem = menuStatus.value.selectedItem
            if(currentSelectedItem != null && items.contains(currentSelectedItem)) {
                currentSelectedItem
            } else {
                catalogItem
            }
        } else null

        PayTvLogger.instance.i("initNavigationDrawer, selected item: $selectedItem")

        val newItems = markSelected(items, selectedItem)
        // The expanded item is reset to null on every rebuild.
        updateState(MenuState(type, newItems, selectedItem, null, profile))
    }

    private fun isD2pAvailable():Boolean {
        // Downloads count as available when the app flag is on or when the session preference,
        // read with the Context from Koin, is set.
        return isD2pAppEnabled() || SessionPreferences.isD2pActive(getKoin().get<Context>())
    }

    private fun isOnline(): Boolean {
        return connectionStateMonitor.isConnected()
    }

    /**
     * For example, online but geo-blocked with downloads available gives true, and offline without
     * downloads gives false.
     */
    private fun canShowD2pMenu(): Boolean = (!isOnline() || isGeoBlocked() )&& isD2pAvailable()

    override suspend fun refreshMenu() {
        val canShowD2pMenu = canShowD2pMenu()
        val isOnline = isOnline()
        PayTvLogger.instance.d("refreshMenu, menuType: ${menuStatus.value.menuType}, showD2p=$canShowD2pMenu and isOnline=$isOnline")
        // Offline with downloads while the type is ONLINE yields an OFFLINE menu. Online with
        // ONLINE_INCOMPLETE or UNKNOWN retries the online menu, and online with ONLINE does
        // nothing. Online and geo-blocked with downloads while the type is OFFLINE passes the
        // second test, so the downloads menu is rebuilt on each call.
        if (
            (canShowD2pMenu && menuStatus.value.menuType != MenuType2.OFFLINE) ||
            (isOnline && menuStatus.value.menuType != MenuType2.ONLINE)
        )  {
            initNavigationDrawer(canShowD2pMenu)
        }
    }

    private fun getCatalogItem():DrawerItem<*, *>{
        return MenuBuilder.homeItem(getBffHomeClass())
    }

    private fun getSettingsItem():DrawerItem<*, *>{
        return MenuBuilder.logoutItem()
    }

    /**
     * The single write point for the flow, so every change is logged before it is published.
     */
    private fun updateState(state: MenuState) {
        PayTvLogger.instance.i("NDMenu state updated. ${state.toDebugString()}")
        menuStatus.value = state
    }

    /**
     * The coroutine resumes only through ChannelsCallback: with the catalog menus on onReady, or
     * with an ApiException on onRelease.
     */
    private suspend fun loadChannels(): Result<ApiException, List<QuadezoChannel>> =
        suspendCancellableCoroutine { continuation ->
            ChannelCatalog.getInstance2().registerListener(ChannelsCallback(continuation))
        }

    override suspend fun resetMenu() {
        PayTvLogger.instance.i("Reset navigation drawer menu")
        // Clears items, selection and profile. Because UNKNOWN is not ONLINE, the next refreshMenu
        // while online rebuilds the menu.
        updateState(MenuState(MenuType2.UNKNOWN, emptyList(), null, null))
    }

    override fun selectFragmentItem(fragmentNavigation: Screen) {
        val selectedMenuItem = menuStatus.value.items.findItemByTarget(
            fragmentNavigation
        )
        // When no entry targets the screen, the state is left unchanged.
        if(selectedMenuItem != null) {
            selectItem(selectedMenuItem)
        }
    }

    override fun getMenuState(): StateFlow<MenuState> {
        return menuStateFlow
    }

    override fun selectItem(drawerItem: DrawerItem<*, *>) {
        // The selection is stored even when no entry equals drawerItem, and in that case no item
        // ends up flagged.
        val items = markSelected(menuStatus.value.items, drawerItem)
        PayTvLogger.instance.d("Let's select item ${drawerItem.describeItem()}. All items=${items.describeItems()}")
        updateState(menuStatus.value.copy(items = items, selectedItem = drawerItem))
    }

    override fun expandItem(drawerItem: DrawerItem<*, *>?) {
        // A null argument touches no flags but still publishes null as the expanded item.
        val items = expandMatchingItem(menuStatus.value.items, drawerItem)
        PayTvLogger.instance.d("Let's expand item ${drawerItem.describeItem()}. All items=${items.describeItems()}")
        updateState(menuStatus.value.copy(items = items, expandedItem = drawerItem))
    }

    private fun getMyTvItem() = MenuBuilder.myTvItem()

    private fun getAccountItem() = MenuBuilder.accountMenu()

    override suspend fun updateProfile() {
        PayTvLogger.instance.i("Updating NDDrawer profile")
        // Only a complete ONLINE menu gets a new profile, and ONLINE_INCOMPLETE, OFFLINE and
        // UNKNOWN states keep theirs.
        if(menuStatus.value.menuType == MenuType2.ONLINE) {
            val profile = unwrap(getCurrentProfileUseCase())
            updateState(menuStatus.value.copy(profile = profile))
        }
    }

    override fun getItems(): List<DrawerItem<*, *>> {
        return menuStatus.value.items
    }

    override fun getExpandedItem(): DrawerItem<*, *>? {
        return menuStatus.value.selectedItem
    }
}

/*
 * Turns drawer repository menu events into two state flows: one with the item list, profile and
 * selection to show, and one with drawer actions such as opening, dismissing or logging out.
 * Collection starts in init, so the repository's menu flow is followed from construction. Public
 * selectItem dispatches by item kind to private extensions. Items without sub-items go through the
 * shared selectItem extension, which records the choice in the repository and then either loads a
 * channel or emits a drawer state.
 */
package app.drawer

import app.breadcrumb.Breadcrumb
import app.channel4.ChannelCatalog
import app.config6.ContentSection
import app.filter2.BaseActivity
import app.loader.ContentLoader
import app.menu.Screen
import com.melvero.mca.go.catchup.activities.CatchupActivity
import com.melvero.mca.go.taltetra.activities.BFFTalteTraActivity
import com.melvero.mca.go.taltetra.activities.TalteTraActivity
import com.melvero.mca.go.d2p.activities.D2PActivity
import com.melvero.mca.go.thematic.activities.ThematicActivity
import com.melvero.mca.gvpclient.model.app.Profile
import drawer.DrawerItem
import drawer.PrimaryItem
import drawer.SearchItem
import drawer.SecondaryItem
import drawer.describeItem
import drawer.findItemByTarget
import drawer2.DrawerRepository
import drawer2.isNotUnknown
import drawer2.isOnlineIncomplete
import viewmodel.BaseViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import org.koin.core.KoinComponent

/**
 * Manages navigation drawer menu state and events.
 */
class NavigationDrawerViewModel(
	private val drawerRepository: DrawerRepository,
	private val scope: CoroutineScope
) : BaseViewModel(scope = scope), KoinComponent {

	/**
	 * The cast widens the flow's type to the sealed parent so other ContentsState values can be
	 * assigned later; the same applies to the drawer state below.
	 */
	private val _contentState = MutableStateFlow(value = ContentsState.ContentsIdle as ContentsState)
	val contentStateFlow = _contentState.asStateFlow()

	private val _drawerState = MutableStateFlow(value = DrawerState.Reset as DrawerState)
	val drawerStateFlow = _drawerState.asStateFlow()

	/**
	 * Read from the repository on each access rather than cached, so it reflects the latest expand
	 * call.
	 */
	val currentItem: DrawerItem<*, *>?
		get() = drawerRepository.getExpandedItem()

	init {
		loadContent()
	}

	private fun loadContent() {
		launch {
			// Events failing isNotUnknown are not published. isOnlineIncomplete is checked for
			// every event and, when true, starts another refreshMenu.
			drawerRepository.getMenuState()
				.collect { event ->
					if (event.isNotUnknown) {
						event.expandedItem.describeItem()
						// Mark the expanded item within the published list
						for (item in event.items) {
							if (item == event.expandedItem) {
								item.isExpanded = true
							}
						}
						setContent(event.items, event.profile, event.selectedItem)
					}
					if (event.isOnlineIncomplete) updateDrawer()
				}
		}
	}

	private fun DrawerItem<*, *>.selectItem() {
		// An item with no target class yields an empty name, which matches none of the activity
		// names below and falls to else.
		val targetName = getTargetClass()?.canonicalName ?: ""
		val channel = getChannel()
		currentItem.describeItem()
		this.describeItem()

		// Picking the current item only emits Selected and skips the repository and loading. If
		// Selected is already the state, collectors see no change.
		if (currentItem == this) {
			_drawerState.value = DrawerState.Selected
			return
		}

		drawerRepository.selectItem(this)

		// The catchup path returns before Idle is set, so the drawer state is left as it was.
		if (ChannelCatalog.getInstance().isCatchupChannel(channel)) {
			ContentLoader.loadChannel(channel, null, false, Breadcrumb(originAccess = ContentSection.CATCHUP))
			return
		} else {
			when {
				// Returns before Idle is set, so LoggedOut stays the current state.
				getTarget() == Screen.LOGOUT -> {
					_drawerState.value = DrawerState.LoggedOut
					return
				}
			}

			// Load content based on specific target
			val channelId = channel?.id ?: -1L
			when (targetName) {
				ThematicActivity::class.java.canonicalName -> {
					ContentLoader.loadChannel(ChannelCatalog.getInstance().getChannelById(channelId), null, false, Breadcrumb())
				}

				TalteTraActivity::class.java.canonicalName -> {
					ContentLoader.loadChannelSimple(ChannelCatalog.getInstance().getChannelById(channelId), false, Breadcrumb())
				}

				BFFTalteTraActivity::class.java.canonicalName -> {
					ContentLoader.loadChannelSimple(ChannelCatalog.getInstance().getChannelById(channelId), false, Breadcrumb())
				}

				CatchupActivity::class.java.canonicalName -> {
					ContentLoader.loadLiveChannelById(channelId, false)
				}

				BaseActivity::class.java.canonicalName -> {
					_drawerState.value = DrawerState.Dismissed
				}

				// A StateFlow keeps only its latest value, so collectors may see ItemOpened
				// without the Selected set just before it.
				D2PActivity::class.java.canonicalName -> {
					_drawerState.value = DrawerState.Selected
					_drawerState.value = DrawerState.ItemOpened(this)
				}

				else -> {
					_drawerState.value = DrawerState.ItemOpened(this)
				}
			}
		}

		// Every target branch ends here, so whatever state it set is immediately followed by Idle.
		_drawerState.value = DrawerState.Idle
	}

	private fun PrimaryItem.selectDrawerItem() {
		this.describeItem()
		if (subItems.isNotEmpty()) {
			// For items with sub-items, the isExpanded flag decides: true expands this item, false
			// collapses by passing null. Selection is left unchanged.
			if (isExpanded) drawerRepository.expandItem(this)
			else drawerRepository.expandItem(null)
		} else {
			selectItem()
		}
	}

	private fun SearchItem.selectSimpleItem() {
		drawerRepository.selectItem(this)

		// Setting Idle first lets a repeated Refreshed be published again, since a StateFlow
		// ignores a value equal to its current one.
		_drawerState.value = DrawerState.Idle
		_drawerState.value = DrawerState.Refreshed
	}

	private fun SecondaryItem.selectSecondaryItem() {
		this.describeItem()
		selectItem()
	}

	private fun setContent(contents: List<DrawerItem<*, *>>, profile: Profile?, selected: DrawerItem<*, *>?) {
		selected.describeItem()
		_contentState.value = ContentsState.ShowContents(contents, profile, selected)
	}

	fun updateMenu() {
		launch {
			// Both calls run in that order within one coroutine.
			drawerRepository.resetMenu()
			drawerRepository.refreshMenu()
		}
	}

	fun showMain() {
		_drawerState.value = DrawerState.Idle
		_drawerState.value = DrawerState.HomeShown
	}

	/**
	 * Work runs in a launched coroutine, so state changes land after this returns. Item kinds
	 * other than the three matched do nothing, but tracking still runs when useD2Pmenu is true.
	 */
	fun selectItem(item: DrawerItem<*, *>, useD2Pmenu: Boolean = false) {
		launch {
			item.describeItem()
			when (item) {
				is PrimaryItem -> {
					item.selectDrawerItem()
				}
				is SecondaryItem -> {
					item.selectSecondaryItem()
				}
				is SearchItem -> {
					item.selectSimpleItem()
				}
			}
			if (useD2Pmenu) {
				DrawerMenuTracker.onItemClicked(item)
			}
		}
	}

	fun reset() {
		launch { drawerRepository.resetMenu() }
	}

	fun showLoading() {
		// Reset is also the drawer's initial state.
		_drawerState.value = DrawerState.Reset
	}

	fun openFragment(fragmentNavigation: Screen) {
		drawerRepository.selectFragmentItem(fragmentNavigation)
	}

	fun getDrawerItemByFragmentNavigation(target: Screen) {
		val item = drawerRepository.getItems().findItemByTarget(target)
		// Does nothing when no item has the given target.
		if (item != null) selectItem(item)
	}

	fun updateDrawer() {
		launch { drawerRepository.refreshMenu() }
	}

	fun updateProfile() {
		launch { drawerRepository.updateProfile() }
	}
}

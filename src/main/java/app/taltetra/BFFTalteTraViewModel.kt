/*
 * Drives a channel's section screen. Selecting a channel clears the cached sections, publishes
 * Empty and fetches sections in a coroutine, after which sectionsState holds either the loaded
 * sections or Loading2. Cover clicks go by item type to the playback handler or the item opener,
 * and each first updates the event's Breadcrumb. Section clicks send analytics and open the TV
 * guide or a VOD channel. Between subscribeToRefreshEvents and clearSubscriptions, each
 * content-cache change posts a Dismissed event.
 */
package app.taltetra

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import analytics.AnalyticsTracker
import app.banner.ChannelNavigator
import app.breadcrumb.Breadcrumb
import app.catalog.nav.ItemOpener
import app.catalog.nav.PlaybackHandler
import app.channel.ChannelClickHandler
import app.channel4.ChannelCatalog
import app.config6.ContentSection
import app.home.cover.CoverEvent
import app.log2.PayTvLogger
import app.loader.NavigationLoader
import app.showstate.ShowEvent
import app.showstate.ShowState
import app.tuple.Result
import categories.CategorySectionSource
import com.melvero.mca.gvpclient.model.app.CategorySection
import com.melvero.mca.gvpclient.model.app.CoverContent
import com.melvero.mca.gvpclient.model.app.log
import com.melvero.mca.gvpclient.model.app.toGenericCatalogItem
import com.melvero.mca.gvpclient.model.quadezo.QuadezoChannel
import com.melvero.mca.gvpclient.model.param.AnalyticsEventType
import com.melvero.mca.gvpclient.model.type.ItemType
import com.melvero.mca.gvpclient.model.type.SectionType
import detail.popup.DetailPopupLauncher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.koin.core.KoinComponent
import io.reactivex.disposables.Disposable
import viewmodel.BaseViewModel
import services.ServiceLocator
import app.cache.ContentCache

class BFFTalteTraViewModel(
    private val analytics: ChannelClickHandler,
    private val getTalteTraSectionsUseCase: CategorySectionSource,
    private val playGenericItemUseCase: PlaybackHandler,
    private val loadDetailGenericItemUseCase: ItemOpener,
    val slideShowFocusMovementTimeout: () -> Long,
    private val detailPopups: DetailPopupLauncher,
    scope: CoroutineScope
): BaseViewModel(scope = scope), KoinComponent {

    private var disposable: Disposable? = null

    private val mutableSectionsState = MutableLiveData<ShowState>()
    val sectionsState: LiveData<ShowState> = mutableSectionsState

    private val mutableEvent = MutableLiveData<ShowEvent>()
    val events: LiveData<ShowEvent> = mutableEvent

    /**
     * Holds the last successfully fetched sections. The failure branch of loadHomeSections
     * switches to Loading2 only while this list is empty.
     */
    var sections: List<CategorySection> = emptyList()

    /**
     * On success this replaces sections and publishes them with the flag set to false. On failure
     * the state is left unchanged unless there are no sections to show.
     */
    private fun loadHomeSections(channelPid: String) = launch {
        PayTvLogger
        when (val homeResult = getTalteTraSectionsUseCase.fetchCategorySections(channelPid)) {
            is Result.Success -> {
                sections = homeResult.value
                mutableSectionsState.value = ShowState.ShowSections(sections, false)
            }
            is Result.Failure -> {
                if ((sections == null) || sections.isEmpty()) {
                    mutableSectionsState.value = ShowState.Loading2
                }
            }
        }
    }

    private fun showCoverDetail(content: CoverContent) {
        detailPopups.show(content)
    }

    /**
     * LNK items open tagged EDITORIALS and CHA items open tagged CARROUSEL. All other items also
     * carry track and provider ids, and live series also carry their title.
     */
    private suspend fun handleCoverClick(
        cover: CoverContent,
        playIsEnabled: Boolean,
        breadcrumb: Breadcrumb
    ) {
        PayTvLogger
        cover.id
        val item = cover.toGenericCatalogItem()
        when (item.itemType) {
            ItemType.LNK -> {
                breadcrumb.originAccess = ContentSection.EDITORIALS
                loadDetailGenericItemUseCase.openItem(item, breadcrumb, viewModelScope)
            }
            ItemType.CHA -> {
                breadcrumb.originAccess = ContentSection.CARROUSEL
                loadDetailGenericItemUseCase.openItem(item, breadcrumb, viewModelScope)
            }
            else -> {
                breadcrumb.originAccess = ContentSection.CARROUSEL
                breadcrumb.trackId = item.trackID
                breadcrumb.providerId = item.getPlayableItem()?.providerId
                if (item.isLiveSeriesType) {
                    breadcrumb.title = item.title
                }
                // The item plays only when the event allows play and the cover shows its play
                // control. For example, playIsEnabled true with isPlayVisible false opens the
                // detail instead.
                if (playIsEnabled && cover.isPlayVisible) {
                    playGenericItemUseCase.playItem(item, breadcrumb)
                } else {
                    loadDetailGenericItemUseCase.openItem(item, breadcrumb, viewModelScope)
                }
            }
        }
    }

    /**
     * Clearing before loading makes the screen show Empty during the fetch. A failed fetch then
     * falls back to Loading2 rather than the previous channel's sections.
     */
    fun onChannelSelected(channelPid: String) {
        PayTvLogger
        sections = emptyList()
        mutableSectionsState.value = ShowState.Empty
        loadHomeSections(channelPid)
    }

    /**
     * An actions click opens the detail popup at once, and a play click runs handleCoverClick in
     * viewModelScope. Any other CoverEvent does nothing.
     */
    fun handleItemActions(actions: CoverEvent) {
        if (actions is CoverEvent.OnActionsClicked) {
            PayTvLogger
            actions.item.toString()
            showCoverDetail(actions.item as CoverContent)
        } else if (actions is CoverEvent.OnPlayClicked) {
            PayTvLogger
            actions.item.toString()
            viewModelScope.launch {
                handleCoverClick(actions.item as CoverContent, actions.playIsEnabled, actions.breadcrumb)
            }
        }
    }

    fun onSectionClicked(section: CategorySection) {
        PayTvLogger
        section.log()
        when (section.type) {
            SectionType.LIVE_NOW -> navigateToLiveNow()
            SectionType.CATEGORY -> navigateToSection(section)
            else -> section.type.toString()
        }
    }

    private fun navigateToLiveNow() {
        val eventType = AnalyticsEventType.BROWSE_HOME_EPG_ACCESS
        AnalyticsTracker.trackEvent(eventType)
        NavigationLoader.selectTvGuide()
    }

    /**
     * Returns silently if no channel matches the section's pid. Catchup children and other
     * channels are tracked with different events before the VOD channel opens by id.
     */
    private fun navigateToSection(section: CategorySection) {
        val channelCatalog = ChannelCatalog.getInstance2()
        val key = section.pid
        val channel = channelCatalog.getChannelByKey(key) ?: return
        if (channelCatalog.isChildOfCatchup(channel)) {
            AnalyticsTracker.trackRootCatchup(channel, AnalyticsEventType.BROWSE_HOME_CATCHUPCHANNEL_ACCESS)
        } else {
            AnalyticsTracker.trackChannelPair(channel, null, AnalyticsEventType.BROWSE_HOME_THEMATICAREA_ACCESS)
        }
        ChannelNavigator.openVodChannel(channel.id)
    }

    /**
     * postRefreshEvent sets LiveData.value, which is only allowed on the main thread, so the
     * cache's emissions must arrive there.
     */
    fun subscribeToRefreshEvents() {
        PayTvLogger
        disposable = ServiceLocator.get(ContentCache::class.java).observeChanges().subscribe { postRefreshEvent() }
    }

    fun trackChannelSelected(channel: QuadezoChannel) {
        analytics.onChannelClick(channel)
    }

    /**
     * Ends the subscription made by subscribeToRefreshEvents; disposable is still null if that was
     * never called.
     */
    fun clearSubscriptions() {
        PayTvLogger
        ServiceLocator.get(ContentCache::class.java).unsubscribe(disposable)
    }

    private fun postRefreshEvent() {
        mutableEvent.value = ShowEvent.Dismissed
    }

}

package aura.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.aura2.AuraDetailUseCase
import app.aura2.AuraLiveDetailUseCase
import app.aura2.CatalogItemProcessor
import app.share2.ShareService
import app.state2.IdleState
import app.state2.LiveState
import app.state2.ScreenState
import app.state2.VideoStateBase
import app.state2.VodState
import com.melvero.mca.gvpclient.model.app.LiveChannel
import com.melvero.mca.gvpclient.model.app.LiveSchedule
import com.melvero.mca.gvpclient.model.app.PlayableItem
import com.melvero.mca.gvpclient.model.interfaces.SharedItem
import com.melvero.mca.gvpclient.model.quadezo.QuadezoGenericCatalogItem
import com.melvero.mca.gvpclient.model.quadezo.toLiveSchedule
import com.melvero.mca.gvpclient.model.type.MovieType
import java.util.Objects
import kotlinx.coroutines.cancel
import org.koin.core.KoinComponent
import org.koin.core.inject
import viewmodel.BaseViewModel

/**
 *  [ViewModel] used to load the details of the onDemand Items and Channel Schedules retrieved from Aura.
 *
 *  @param activityState      The initial [ScreenState] to process, if any.
 */
class AuraDetailsViewModel(activityState: ScreenState?, private val sharingDelegate: ShareService) : BaseViewModel(), KoinComponent {

    private var selectedItem: QuadezoGenericCatalogItem? = null

    /**
     * Resolved lazily without synchronization, so first access must not race between threads.
     */
    private val itemUseCase: CatalogItemProcessor
            by inject()
    private val seriesUseCase: AuraDetailUseCase
            by inject()
    private val liveScheduleUseCase: AuraLiveDetailUseCase
            by inject()


    private val stateLiveData = MutableLiveData<Pair<QuadezoGenericCatalogItem, VideoStateBase>>()

    val state: LiveData<Pair<QuadezoGenericCatalogItem, VideoStateBase>> = stateLiveData

    init {
        // With a null state nothing is loaded and state never emits.
        activityState?.run(::processActivityState)
    }

    /**
     * Nothing is posted while no item is selected, because every emitted value pairs the state
     * with the current item.
     */
    private fun postState(videoState: VideoStateBase) {
        selectedItem?.run {
            // postValue may be called off the main thread; if several values are posted before the
            // main thread runs, observers see only the last.
            stateLiveData.postValue(Pair(this, videoState))
        }
    }

    private fun processActivityState(screenState: ScreenState) = launch {
        Objects.toString(screenState)

        // Pairs with the previously selected item, if any, because the new item is assigned only
        // below.
        postState(IdleState)

        when (screenState) {
            is ScreenState.ItemScreen -> {
                selectedItem = screenState.item

                selectedItem?.run {
                    // Series go through the series use case and every other movie type through the
                    // item use case; both results are wrapped as VodState.
                    if (screenState.item.movieType == MovieType.SERIES) {
                        seriesUseCase(this, viewModelScope).run { VodState(this) }
                    } else {
                        itemUseCase(this, viewModelScope).run { VodState(this) }
                    }.run(::postState)

                }
            }

            is ScreenState.EpisodeScreen -> {
                selectedItem = screenState.item

                // If any step in this chain yields null, no LiveState is posted.
                selectedItem
                    ?.run(QuadezoGenericCatalogItem::toLiveSchedule)
                    ?.run { liveScheduleUseCase(this) }
                    ?.run { LiveState(this) }
                    ?.run(::postState)
            }

            else -> {}
        }
    }

    /**
     * Shares the given live schedule together with its channel.
     *
     * @param schedule      The LiveSchedule info.
     * @param channel       The LiveChannel, if any.
     */

    fun shareLiveSchedule(schedule: LiveSchedule, channel: LiveChannel?) {
        Objects.toString(schedule)
        Objects.toString(channel)
        launch { sharingDelegate.shareItem(schedule, channel) }
    }

    /**
     * Shares the given item.
     *
     * @param sharedItem         The desired SharedItem to share.
     * @param voDPlayableItem    The VoDPlaybleItem with the Media Information of the movie to share.
     */

    fun shareItem(sharedItem: SharedItem, voDPlayableItem: PlayableItem) {
        Objects.toString(sharedItem)
        launch { sharingDelegate.shareItem(sharedItem, voDPlayableItem) }
    }

    /**
     *  Cancels the view model's coroutine scope when the view model is cleared.
     */
    override fun onCleared() {
        super.onCleared()
        viewModelScope.cancel()
    }
}

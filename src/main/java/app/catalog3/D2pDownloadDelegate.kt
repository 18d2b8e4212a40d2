/*
 * Connects download events and user actions on a detail screen to LiveData that the view observes.
 * Callers first pass observeDownloadState the detail LiveData and a play callback, which registers
 * the delegate on the default EventBus; refresh unregisters it. EventBus events carrying one
 * PlayableItem or a list of them are merged into the movie, selected episode or episode list that
 * the current DetailState holds, and the results are posted to d2pState for list events or
 * playableStates for single ones. A download request resolves an item, passes it through an
 * optional age-rating PIN check, and ends by saving it in DownloadRepository on an IO context.
 */
package app.catalog3

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import app.connectivity.ConnectionStateMonitor
import app.detail.actions2.PlaybackActions
import app.detail.actions2.PurchaseDialogs
import app.detail.usecase.DownloadImagesUseCase
import app.detail2.D2PState
import app.detail2.DetailState
import app.di4.AppModule
import app.di4.CoroutineModule
import app.downloads.DownloadRepository
import app.log2.PayTvLogger
import arrow.core.None
import arrow.core.Option
import arrow.core.Some
import arrow.core.toOption
import app.usecase.user.GetLocalUserUseCase
import app.util.parsePid

import com.melvero.mca.gvpclient.model.User
import com.melvero.mca.gvpclient.model.app.AgeRating
import com.melvero.mca.gvpclient.model.app.DownloadItemActions
import com.melvero.mca.gvpclient.model.app.DownloadItemInfo
import com.melvero.mca.gvpclient.model.app.PlayableItem
import com.melvero.mca.gvpclient.model.type.MediaType

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import org.koin.core.KoinComponent
import org.koin.core.inject

import player.usecases.NorvaRenCheckUseCase
import player.usecases.NorvaRenResult

/**
 * trackId and uxReference go into the DownloadItemInfo that downloadItem creates. onShowD2PActions
 * and onDownload assign LiveData.value directly, so scope has to dispatch on the main thread.
 */
class D2pDownloadDelegate(
   private val navigation: PlaybackActions,
   private val popups: PurchaseDialogs,
   private val trackId: String,
   val uxReference: String,
   private val scope: CoroutineScope
) : DownloadController, KoinComponent {
   /**
    * Null until observeDownloadState runs; while it is null, currentItem, selectedDownloadItem and
    * trailerItem are null and applyDownloadUpdates only logs.
    */
   private var dataStateLive: LiveData<DetailState>? = null
   /**
    * Called with the item id for the PLAY action; until observeDownloadState sets it, PLAY does
    * nothing.
    */
   private var onPlayEpisode: ((Long) -> Unit)? = null
   /**
    * Item held across the PIN check: startPlayback stores it before checkPin, and
    * handleDownloadState downloads it, or posts D2PIdle when it is None.
    */
   private var downloadState: Option<PlayableItem> = None
   private val pinRepository: ConnectionStateMonitor by inject()
   private val pinVerifier: GetLocalUserUseCase by inject()
   private val sessionProvider: NorvaRenCheckUseCase by inject()
   /**
    * Injected under AppModule.playerSafeQualifier; when it is false, startPlayback skips the PIN
    * flow entirely.
    */
   private val isPinRequired: Boolean by inject(qualifier = AppModule.playerSafeQualifier)
   private val isPinFree: Boolean
      get() = !isPinRequired
   private val downloadRepository: DownloadRepository by inject()
   private val downloadUseCase: DownloadImagesUseCase by inject()
   /**
    * Movie state only: returns the repository item with the same id if one exists, else the
    * state's own item. Example: a state item with id 42 and a stored item 42 yields the stored
    * one.
    */
   private val currentItem: PlayableItem?
      get() = dataStateLive?.value.let {

         (it as? DetailState.SuccessMovieDataState)?.playableItem?.let {
            findItemById(it.id) ?: it
         }
      }
   /**
    * Series state only: the relevant episode, again preferring the repository copy;
    * getPlayableItem returns it for every media type except TRAILER.
    */
   private val selectedDownloadItem: PlayableItem?
      get() = dataStateLive?.value.let {

         (it as? DetailState.SuccessSeriesDataState)?.relevantEpisodePlayableItem?.let {
            findItemById(it.id) ?: it
         }
      }
   /**
    * Series state only: the series-level playableItem, which getPlayableItem returns for
    * MediaType.TRAILER.
    */
   private val trailerItem: PlayableItem?
      get() = dataStateLive?.value.let {

         (it as? DetailState.SuccessSeriesDataState)?.playableItem?.let {
            findItemById(it.id) ?: it
         }
      }
   /**
    * Receives the results of list events from receiveD2PItems: UpdateD2PEpisodeListState, or
    * UpdateD2PMovieState for a movie.
    */
   private var detailState = MutableLiveData<D2PState>()
   override val d2pState: LiveData<D2PState>
      get() = detailState
   /**
    * Receives single-item updates, the action dialog request and D2PIdle.
    */
   private val detailActions = MutableLiveData<D2PState>()
   override val playableStates: LiveData<D2PState>
      get() = detailActions

   /**
    * A one-element list matches whatever its id is, so callers still compare ids. Otherwise it
    * returns the first item with currentItem's id, or null when currentItem is null or absent.
    * Example: items [7] with current id 9 returns item 7; items [7, 8] with current id 9 returns
    * null.
    */
   private fun findMatchingItem(items: List<PlayableItem>, currentItem: PlayableItem?): PlayableItem? =
      if (items.size == 1) items.single() else items.find { val p = it.id == currentItem?.id; p }

   private fun applyDownloadUpdates(items: List<PlayableItem>, isSemalSeries: Boolean = false) {

      // Copies downloadItemInfo onto item in place, and only when the ids agree.
      fun applyDownloadInfo(item: PlayableItem, updatedItem: PlayableItem) {
         if (item.id == updatedItem.id) {

            item.downloadItemInfo = updatedItem.downloadItemInfo
         }
      }

      // Any state other than a loaded movie or series, including null before observeDownloadState,
      // is only logged.
      when (val dataStateLiveValue = dataStateLive?.value) {
         is DetailState.SuccessMovieDataState -> {
            currentItem?.let { currentPlayableItem ->

               findMatchingItem(items, currentPlayableItem)?.let { updatedPlayableItem ->

                  if (currentPlayableItem.id == updatedPlayableItem.id) {
                     applyDownloadInfo(currentPlayableItem, updatedPlayableItem)
                     // List events post to detailState and single events post to detailActions.
                     if (isSemalSeries) {
                        detailState.postValue(D2PState.UpdateD2PMovieState(currentPlayableItem))
                     } else detailActions.postValue(D2PState.UpdateD2PMovieState(currentPlayableItem))
                  }
               }
            }
         }

         is DetailState.SuccessSeriesDataState -> {

            // A matching selected episode is updated and posted with the list. No match, or no
            // selected episode, posts the list with a null selection. A match whose id differs
            // from the selected one posts nothing. Example: a one-item list with id 8 and selected
            // id 5 matches under the single-item rule, the ids differ, and nothing is posted.
            if (isSemalSeries) {
               val selectedItem = selectedDownloadItem

               findMatchingItem(items, selectedItem)?.let { updatedSelectedItem ->
                  selectedItem?.let { currentSelectedItem ->

                     if (currentSelectedItem.id == updatedSelectedItem.id) {
                        applyDownloadInfo(currentSelectedItem, updatedSelectedItem)
                        detailState.postValue(D2PState.UpdateD2PEpisodeListState(items, currentSelectedItem))
                     }
                  }
               } ?: run {

                  detailState.postValue(D2PState.UpdateD2PEpisodeListState(items, null))
               }
            } else {
               val selectedItem = selectedDownloadItem

               // For a single event, the selected episode is updated when the ids agree. Otherwise
               // the episode that getPlayableItemById resolves for the incoming id is updated and
               // posted, even if it is not the selected one.
               findMatchingItem(items, selectedItem)?.let { updatedItem ->

                  if (selectedItem != null && selectedItem.id == updatedItem.id) {

                     applyDownloadInfo(selectedItem, updatedItem)
                     detailActions.postValue(
                           D2PState.UpdateD2PRelevantEpisodeState(selectedItem,
                              dataStateLiveValue.relevantSeasonNumber))
                  } else {

                     // Nothing is posted when the id resolves neither in the repository nor among
                     // the episodes.
                     getPlayableItemById(updatedItem.id)?.let { episodeItem ->

                        PayTvLogger.d("details", "updateEpisodeState, episodeId:${episodeItem.id}")
                        episodeItem.downloadItemInfo = updatedItem.downloadItemInfo
                        detailActions.postValue(episodeItem.run {
                           D2PState.UpdateD2PEpisodeState(episodeItem,
                              dataStateLiveValue.relevantSeasonNumber)
                        })
                     }
                  }
               }
            }
         }

         else -> {
            PayTvLogger.d("details", "updateEpisodeState received unsupported DetailState: $dataStateLiveValue")
         }
      }
   }

   /**
    * EventBus delivers on a background thread, which is why applyDownloadUpdates posts values
    * instead of setting them.
    */
   @Subscribe(threadMode = ThreadMode.BACKGROUND)
   fun receiveD2PItem(d2pPlayableItem: PlayableItem) {
      PayTvLogger.d("details", "receiveD2PItem, title:${d2pPlayableItem.title}, " +
         "state:${d2pPlayableItem.downloadItemInfo?.state}, " +
         "progress:${d2pPlayableItem.downloadItemInfo?.progressUpdating}")
      applyDownloadUpdates(listOf(d2pPlayableItem))
   }

   @Subscribe(threadMode = ThreadMode.BACKGROUND)
   fun receiveD2PItems(d2pPlayableItems: List<PlayableItem>) {
      PayTvLogger.d("details", "receiveD2PItems, size:${d2pPlayableItems.size}")
      // List events take the isSemalSeries path, which feeds d2pState.
      applyDownloadUpdates(d2pPlayableItems, true)
   }

   override fun observeDownloadState(
      dataState: LiveData<DetailState>,
      onPlayEpisode: ((Long) -> Unit)
   ) {
      PayTvLogger.d("details", "observeState, downloads:${downloadRepository.getItems().size}")
      this.dataStateLive = dataState
      this.onPlayEpisode = onPlayEpisode
      // The guard lets observeDownloadState run again without hitting the exception EventBus
      // throws on a second register of the same subscriber.
      if (!EventBus.getDefault().isRegistered(this)) {

         EventBus.getDefault().register(this)
      }
   }

   /**
    * After this no download events arrive until observeDownloadState registers again.
    */
   override fun refresh() {
      if (EventBus.getDefault().isRegistered(this)) {

         EventBus.getDefault().unregister(this)
      }
   }

   override fun getPlayableItem(mediaType: MediaType): PlayableItem? {
      val dataState = dataStateLive?.value
      return when (dataState) {
         is DetailState.SuccessMovieDataState -> {
            PayTvLogger.d("details", "getPlayableItem: MovieDataState")
            currentItem
         }

         is DetailState.SuccessSeriesDataState -> {
            PayTvLogger.d("details", "getPlayableItem: SeriesDataState")
            when (mediaType) {
               MediaType.TRAILER -> trailerItem
               else -> selectedDownloadItem // Usar selectedDownloadItem para episodios
            }
         }

         else -> null
      }
   }

   /**
    * Returns the repository item if one is stored, else the series episode whose parsed pid equals
    * id, else null. The stored downloadItemInfo and medias are copied onto the returned item.
    */
   override fun getPlayableItemById(id: Long): PlayableItem? {
      val episode = (dataStateLive?.value as? DetailState.SuccessSeriesDataState)
         ?.episodes
         ?.firstOrNull { parsePid(it.bffItem.pid) == id }
      val item = findItemById(id) ?: episode?.playableItem
      item?.let { playableItem ->

         findItemById(id)?.let {

            playableItem.downloadItemInfo = it.downloadItemInfo
            playableItem.medias = it.medias
         }
         return playableItem
      }
      return null
   }

   /**
    * Null when the parsed pid has no stored item, even if the episode exists in the detail state.
    */
   override fun getDownloadItemInfo(pid: String): DownloadItemInfo? =
      findItemById(parsePid(pid))?.downloadItemInfo

   override fun onShowD2PActions(pid: String?) {
      // With a pid, the episode is looked up by its raw pid string; without one, getPlayableItem()
      // is used. detailActions is then set, not posted, to a dialog request with the stored copy
      // if there is one, else to D2PIdle.
      scope.launch {

         val item = pid?.let { findItemByPid(it) } ?: getPlayableItem()
         detailActions.value = item?.let { playableItem ->
            PayTvLogger.d("details", "onShowD2PActions, item:${playableItem}")
            val fetchedItem = findItemById(playableItem.id)
            D2PState.GoToD2PActionDialogState(fetchedItem ?: playableItem)
         } ?: D2PState.D2PIdle
      }
   }

   /**
    * Compares the pid string as it is, whereas getPlayableItemById compares parsed ids; returns
    * the stored copy when present.
    */
   private fun findItemByPid(pid: String): PlayableItem? {
      val episode = (dataStateLive?.value as? DetailState.SuccessSeriesDataState)
         ?.episodes
         ?.firstOrNull { it.bffItem.pid == pid }
      return episode?.playableItem?.let { findItemById(it.id) ?: it } ?: episode?.playableItem
   }

   override fun onDownload(pid: String?) {
      // Resolves the item the same way as onShowD2PActions; when no item is found, detailActions
      // goes back to D2PIdle and nothing starts.
      scope.launch {

         PayTvLogger.d("details", "onDownload, pid:${pid}")
         val item = pid?.let { findItemByPid(it) } ?: getPlayableItem()
         item?.let {

            PayTvLogger.d("details", "onDownload, item:${it}")
            startPlayback(it)
         } ?: run {

            PayTvLogger.d("details", "onDownload, no item found")
            detailActions.value = D2PState.D2PIdle
         }
      }
   }

   /**
    * Scans DownloadRepository.getItems() on each call; the first id match wins.
    */
   private fun findItemById(itemId: Long): PlayableItem? =
      downloadRepository.getItems().find { it.id == itemId }

   override fun applyDownloadAction(itemId: Long, action: DownloadItemActions) {
      // Runs on scope. PAUSE and RESUME call onPauseItems and onResumeItems, which take no itemId.
      // PLAY forwards itemId to the callback set in observeDownloadState. Unlisted actions are
      // only logged.
      scope.launch {

         PayTvLogger.d("details", "execute action:${action}")
         when (action) {
            DownloadItemActions.MYDOWNLOADS -> navigation.dismissAll()
            DownloadItemActions.PAUSE -> downloadRepository.onPauseItems()
            DownloadItemActions.RESUME -> downloadRepository.onResumeItems()
            DownloadItemActions.PLAY -> {
               onPlayEpisode?.invoke(itemId)
            }

            DownloadItemActions.RENEW -> downloadRepository.pauseItem(itemId)
            DownloadItemActions.REMOVE -> downloadRepository.onRemove(itemId)
            DownloadItemActions.RETRY -> downloadRepository.retryItem(itemId)
            else -> PayTvLogger.d("details", "unknown action:${action}")
         }
      }
   }

   private suspend fun startPlayback(playableItem: PlayableItem) {
      // Without a PIN requirement, any shown error is cleared and the download starts at once.
      // Otherwise the item waits in downloadState until the PIN flow reaches handleDownloadState.
      when {
         isPinFree -> {

            popups.hideError()
            downloadItem(playableItem)
         }

         else -> {

            PayTvLogger.d("details", "startPlayback, itemId:${playableItem.id}")
            downloadState = playableItem.toOption()
            checkPin(playableItem)
         }
      }
   }

   private suspend fun handleDownloadState() {
      PayTvLogger.d("details", "handleDownloadState, downloadState:${downloadState}")

      when (val item = downloadState) {
         is Some -> {
            PayTvLogger.d("details", "handleDownloadState, itemId:${item.t.id}")
            downloadItem(item.t)
         }

         is None -> detailActions.postValue(D2PState.D2PIdle)
      }
   }

   private suspend fun checkPin(
      playableItem: PlayableItem,
      pin: String? = null
   ) {
      // A null user ends the flow silently: nothing is posted and no dialog is shown.
      val user = pinVerifier() ?: return
      checkPinWithUser(playableItem, pin, user)
   }

   private suspend fun checkPinWithUser(
      playableItem: PlayableItem,
      pin: String?,
      user: User
   ) {
      PayTvLogger.v("details", "checkPinWithUser, user:${user}")
      // Content without an age rating asks for no PIN.
      val ageRating: AgeRating = playableItem.ageRating ?: return handleDownloadState()
      // pin is null on the first pass and holds the typed value on retries from the input dialog.
      when (val result = sessionProvider.checkNorvaRen(pin, ageRating, user)) {
         is NorvaRenResult.NorvaRenAttempt -> {

            when {
               pinRepository.isD2PAvailable() -> {

                  // onOk launches checkPin again with the typed pin, so each entry is checked
                  // anew; cancelling only logs.
                  popups.showInput(attempts = result.numAttempts,
                     contentRating = ageRating?.name ?: "",
                     onOk = { newPin -> scope.launch { checkPin(playableItem, newPin) } }) {
                     PayTvLogger.d("details", "checkPinWithUser, pin input cancelled")
                  }
               }

               else -> {

                  // When isD2PAvailable is false, no input is offered and the confirmation popup
                  // is hidden.
                  popups.hideConfirmation()
               }
            }
         }

         NorvaRenResult.NorvaRenCancelled -> {
            PayTvLogger.d("details", "checkPinWithUser, NorvaRenCancelled")
            this@D2pDownloadDelegate.popups.dismissAll()
         }

         is NorvaRenResult.NorvaRenChecked -> {

            // The check has already passed, so the flow goes straight to the download.
            handleDownloadState()
         }

         NorvaRenResult.NorvaRenVerified -> {

            // A verified result still needs the user's confirmation; only onOk continues to the
            // download.
            popups.showConfirmation(onOk = { scope.launch { handleDownloadState() } },
               onCancel = {
                  PayTvLogger.d("details", "checkPinWithUser, confirmation cancelled")
               })
         }

         is NorvaRenResult.NorvaRenError -> {
            // An error leaves the dialogs and the posted state as they are.
            PayTvLogger.d("details", "checkPinWithUser, NorvaRenError")
         }

         else -> {
            PayTvLogger.d("details", "checkPinWithUser, unsupported result:${result}")
         }
      }
   }

   private suspend fun downloadItem(playableItem: PlayableItem) {

      // Runs on the IO context that Koin provides under ioContextName. downloadUseCase runs first,
      // and only after it returns is the item given a new DownloadItemInfo and saved. If
      // downloadUseCase throws, updateItem is never reached.
      withContext(getKoin().get<CoroutineContext>(CoroutineModule.ioContextName)) {

         downloadUseCase(playableItem)
         playableItem.downloadItemInfo = DownloadItemInfo(trackId, uxReference)
         downloadRepository.updateItem(playableItem)
      }
   }
}

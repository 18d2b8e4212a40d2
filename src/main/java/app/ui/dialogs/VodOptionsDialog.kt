/*
 * Shows the action sheet for a VOD item or episode. handleState stores the catalog item in mItem
 * and binds its details unless it is a series. For a VodState it passes the episode state to
 * handleContentState. That method binds the episode, kept in currentItem, and builds the action
 * list: an optional leading action, Trailer when trailer media exists, then Play and Share. Click
 * handlers dismiss and call the shared view model for playback, trailer or external catch-up, or
 * share through the base class. They read mItem, which handleState assigns before any actions are
 * shown.
 */
package app.ui.dialogs

import app.detail.actions.DetailAction
import app.extensions.hide
import app.extensions.makeVisible
import app.localization.getFormattedString
import app.playback.getMediaForQuality
import app.state2.EpisodeItem
import app.state2.IdleState
import app.state2.PlayableEpisodeInfo
import app.state2.PlayableEpisodeState
import app.state2.SeriesEpisodeState
import app.state2.VideoStateBase
import app.state2.VodItemStateA
import app.state2.VodItemStateB
import app.state2.VodItemStateC
import app.state2.VodState
import ar.onvideo.R
import com.melvero.mca.go.common.widgets.layouts.LabelLayout
import com.melvero.mca.gvpclient.model.app.PlayableItem
import com.melvero.mca.gvpclient.model.interfaces.L7DItem
import com.melvero.mca.gvpclient.model.interfaces.VoDItem
import com.melvero.mca.gvpclient.model.quadezo.QuadezoGenericCatalogItem
import com.melvero.mca.gvpclient.model.type.CommercializationType
import com.melvero.mca.gvpclient.model.type.MediaType
import com.melvero.mca.gvpclient.model.type.MovieType
import java.util.Objects
import org.koin.ext.getFullName

class VodOptionsDialog : BaseDetailFragment() {
  /**
   * The episode from the latest content state. It stays null until a state carries an episode, and
   * otherwise keeps its previous value.
   */
  private var currentItem: QuadezoGenericCatalogItem? = null
  /**
   * Assigned on every handleState. Reading it earlier throws UninitializedPropertyAccessException.
   */
  private lateinit var mItem: QuadezoGenericCatalogItem
  /**
   * Set by updateActions and read by the Resume, Trailer and Share handlers.
   */
  private var playableItem: PlayableItem? = null

  /**
   * Resume plays the MOVIE media and Trailer the TRAILER media, both from playableItem. Unlisted
   * actions do nothing.
   */
  private val actionHandler: (DetailAction) -> Unit = { action ->
    Objects.toString(action)

    when (action) {
      DetailAction.ExternalCatchupAction -> openDownloadOptions()
      is DetailAction.PlayWithResumeAction -> playMediaItem(playableItem, MediaType.MOVIE)
      DetailAction.TrailerAction -> playMediaItem(playableItem, MediaType.TRAILER)
      DetailAction.PlayAction -> onPlayRequested()
      DetailAction.ShareAction -> shareCurrentItem(playableItem)
      else -> Objects.toString(action)
    }
  }

  override val onActionClick: (DetailAction) -> Unit
    get() = actionHandler

  /**
   * Builds actions in a fixed order: the given action (skipped when null), Trailer only if the
   * item has non-empty trailer media, then Play and Share. For example, VodItemStateA with a
   * trailer gives PlayWithResume, Trailer, Play, Share. A series state gives only Play and Share.
   */
  private fun updateActions(item: PlayableItem?, action: DetailAction?) {
    val actions = mutableListOf<DetailAction>()
    if (action != null) {
      actions.add(action)
    }
    // Replaced even with null, so a series state leaves Resume, Trailer and Share with no playable
    // item.
    playableItem = item
    item?.getMediaForQuality(MediaType.TRAILER)?.let {
      if (it.isNotEmpty()) {
        actions.add(DetailAction.TrailerAction)
      }
    }
    actions.add(DetailAction.PlayAction)
    actions.add(DetailAction.ShareAction)
    actionsAdapter.items = actions
  }

  private fun handleContentState(state: EpisodeItem) {
    // The episode is bound before the actions are built, and only when the state carries one.
    state.episode
      ?.let {
        currentItem = it
        bindItemDetails()
      }

    when (state) {
      is VodItemStateA -> updateActions(state.playableItem, DetailAction.PlayWithResumeAction())
      is PlayableEpisodeInfo -> updateActions(state.playableItem, DetailAction.ExternalCatchupAction)
      is VodItemStateC -> {
        bindLabel(LabelLayout.State.Tvod)
        updateActions(state.playableItem, NO_ACTION)
      }
      is VodItemStateB -> {
        bindLabel(LabelLayout.State.Svod)
        updateActions(state.playableItem, NO_ACTION)
      }
      is PlayableEpisodeState -> {
        updateActions(state.playableItem, NO_ACTION)
      }
      is SeriesEpisodeState -> {
        // Only the series title is bound. With a null playable item, the Trailer and Resume
        // handlers do nothing and sharing sends nothing.
        bindTitle(state.titleSerie)
        updateActions(null, null)
      }
      else -> Unit
    }
  }

  private fun onPlayRequested() {
    dismiss()
    // Direct playback is chosen if either the episode or the dialog's item is L7D. Both paths play
    // currentItem when set, otherwise mItem.
    val directPlay = currentItem?.isL7D() == true || mItem.isL7D()

    if (directPlay) {
      startPlayback()
    } else {
      startPlaybackWithOptions()
    }
  }

  private fun startPlayback() {
    viewModel.playVod((currentItem ?: mItem) as L7DItem, trackId, uxReference)
  }

  private fun startPlaybackWithOptions() {
    viewModel.playVodItem((currentItem ?: mItem) as VoDItem, trackId, uxReference)
  }

  private fun openDownloadOptions() {
    dismiss()
    // Uses the dialog's item, not the episode.
    viewModel.openExternalCatchup(activity, mItem)
  }

  private fun playMediaItem(item: PlayableItem?, type: MediaType) {
    // With no playable item the sheet stays open and nothing plays.
    item?.let {
      dismiss()
      viewModel.playMovie(it, type, trackId, uxReference)
    }
  }

  private fun shareCurrentItem(item: PlayableItem?) {
    // Shares the dialog's item together with the playable item. Nothing is sent when the playable
    // item is null.
    shareItem(mItem, item)
  }

  private fun bindItemDetails() {
    binding.loadingView.hide()

    currentItem?.let {
      // The release-date header is shown only for L7D episodes.
      if (it.isL7D()) {
        binding.headerText.apply {
          views.add(this)
          setReleaseDate(it)
        }
      }

      binding.titleText.apply {
        views.add(this)
        setTitleText(it.seriesName)
      }

      binding.subtitleText.apply {
        views.add(this)
        setText(
          if (it.seasonNumber > 0 && it.epgEpisodeNumber > 0) {
            String.format(
              getFormattedString(R.string.downloads_serie_title),
              it.seasonNumber.toString(), it.epgEpisodeNumber.toString(), it.title
            )
          } else {
            it.title
          }
        )
      }

      binding.durationText.apply {
        views.add(this)
        setDurationWithVisibility(it.duration, 4)
      }
    }
  }

  private fun bindTitle(title: String?) {
    binding.loadingView.hide()

    title?.let {
      binding.titleText.apply {
        views.add(this)
        setTitleText(it)
      }
    }
  }

  /**
   * Binds non-series items: an L7D item gets a release-date header and its L7D title, while any
   * other item gets its VoD title. Both get the duration.
   */
  private fun bindVodDetails(item: QuadezoGenericCatalogItem?) {
    item?.let {
      if (it.isL7D()) {
        binding.headerText.apply {
          views.add(this)
          setReleaseDateText(it.releaseDate, 4)
        }
        binding.titleText.apply {
          views.add(this)
          setTitleText(it as L7DItem)
        }
      } else {
        binding.titleText.apply {
          views.add(this)
          setTitleText(it as VoDItem)
        }
      }
      binding.durationText.apply {
        views.add(this)
        setDurationWithVisibility(it.duration, 4)
      }
    }
  }

  override fun handleState(
    state: Pair<QuadezoGenericCatalogItem, VideoStateBase>
  ) {
    super.handleState(state)

    Objects.toString(state)

    state.component1().let { item ->
      if (item.movieType != MovieType.SERIES) {
        bindVodDetails(item)
      }

      // Set before the video state is handled, so every later action handler has an item to read.
      mItem = item
    }

    when (val videoState = state.component2()) {
      is IdleState -> binding.loadingView.makeVisible()

      is VodState -> {
        handleContentState(videoState.vodState)

        // Unlike the live dialog, the entrance animation runs only for a VodState.
        animateEntrance()
      }

      else -> Unit
    }
  }

  companion object {
    private val TAG = (VodOptionsDialog::class).getFullName()
    /**
     * Null, so updateActions adds no leading action for the states that pass it.
     */
    private val NO_ACTION = null

    val tag: String
      get() = TAG

    fun newInstance() = VodOptionsDialog()
  }
}

/*
 * Shows a channel's playlist in a vertical RecyclerView, with a retry panel, a second panel and a
 * loader whose visibility callers switch through the public show and hide methods. The channel is
 * looked up in onCreate from the "channelPid" argument and is loaded through the shared
 * PlaylistViewModel on every resume and on each retry tap. Adapter events are routed to two view
 * models: replay-trailer clicks go to the shared one, and all other actions go to the
 * fragment-scoped PlaylistFragmentViewModel. That model's state flow then feeds tag updates back
 * into the adapter. A scroll listener must be set before the view is created to be attached.
 */
package app.playlist.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.channel4.ChannelCatalog
import app.extensions.hide
import app.extensions.launchAndCollect
import app.extensions.makeVisible
import app.localization.LocalizedText
import app.ui.binding.FragmentPlaylistBinding
import ar.onvideo.R
import com.melvero.mca.go.playlist.activities.PlaylistActivity
import com.melvero.mca.gvpclient.model.app.CoverContent
import com.melvero.mca.gvpclient.model.quadezo.QuadezoChannel
import fragments.BaseBindingFragment
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.scope.lifecycleScope
import org.koin.androidx.viewmodel.scope.viewModel
import org.koin.core.parameter.parametersOf
import playlist.PlaylistViewModel
import playlist.PlaylistFragmentViewModel
import playlist.TagUiState
import ui.playlist.PlaylistAdapter
import ui.playlist.PlaylistAdapter.PlaylistAction
import ui.playlist.PlaylistAdapter.PlaylistListener

class PlaylistFragment : BaseBindingFragment<FragmentPlaylistBinding>(), PlaylistListener {

	companion object FACTORY {
		@JvmStatic
		fun newInstance(channelPid: String?): PlaylistFragment = PlaylistFragment().apply {
			// Stored under the key that onCreate reads; a null pid leaves the channel null, so
			// loading does nothing.
			arguments = Bundle().apply { putString("channelPid", channelPid) }
		}
	}

	private var channel: QuadezoChannel? = null
	/**
	 * Read only in setupViews, so a listener set after the view exists is not attached until the
	 * next view is created.
	 */
	private var scrollListener: RecyclerView.OnScrollListener? = null

	/**
	 * Each getter reads the current binding, so these are null while no view is bound and
	 * follow each new binding.
	 */
	private val loaderLayout get() = binding?.loadingView
	private val errorBinding get() = binding?.noContentsView
	private val emptyLayout get() = errorBinding?.contentLayout
	private val recyclerView get() = binding?.recyclerView
	private val contentBinding get() = binding?.errorView
	private val headerLayout get() = contentBinding?.contentLayout
	private val titleText get() = contentBinding?.titleText
	private val descriptionText get() = contentBinding?.descriptionText
	private val retryButton get() = contentBinding?.retryText

	/**
	 * Activity-scoped through Koin, so the same instance is shared with the host activity.
	 */
	private val channelViewModel by sharedViewModel<PlaylistViewModel>()
	/**
	 * Lives in this fragment's lifecycle scope and is created with the host activity as its
	 * parameter.
	 */
	private val playlistViewModel by lifecycleScope.viewModel<PlaylistFragmentViewModel>(this) {
		parametersOf(activity)
	}

	/**
	 * Lazy and held by the fragment, so the same adapter and its items are reused when the view is
	 * recreated.
	 */
	private val adapter by lazy { PlaylistAdapter(this) }

	/**
	 * Replay-trailer clicks play the item through the shared model; any other action goes to the
	 * fragment model, whose resulting state comes back through observeActions.
	 */
	private val actionListener: (PlaylistAction) -> Unit = { action ->
		when (action) {
			is PlaylistAction.OnReplayTrailerItemClicked -> {
				channelViewModel.playItem(action.coverContent.playableItem)
			}
			else -> playlistViewModel.onAction(action)
		}
	}

	private val selectionListener: (String) -> Unit = { channelKey ->
		channelViewModel.openFooter(channelKey)
	}

	/**
	 * Does nothing while no channel was resolved from the arguments.
	 */
	private fun loadChannel() {
		channel?.let { channelViewModel.loadChannel(it) }
	}

	private fun handleAction(state: TagUiState) {
		when (state) {
			is TagUiState.SuccessTagUiState -> adapter.updateTag(state.coverContent, state.tagType, state.tagValue)
			// Empty state leaves the adapter untouched.
			TagUiState.Empty -> return
		}
	}

	private fun observeActions() {
		// Started from onViewCreated, so a new collection begins for each created view.
		launchAndCollect(playlistViewModel.state) { state ->
			handleAction(state)
		}
	}

	private fun setupViews() {
		recyclerView?.apply {
			this.makeVisible()
			layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
			adapter = this@PlaylistFragment.adapter
			scrollListener?.let { addOnScrollListener(it) }
		}

		titleText?.text = LocalizedText.getFormattedString(R.string.playlist_error_title)
		descriptionText?.text = LocalizedText.getFormattedString(R.string.playlist_error_description)
		retryButton?.apply {
			text = LocalizedText.getFormattedString(R.string.playlist_error_button)
			// Retry reloads the same channel as onResume does.
			setOnClickListener { loadChannel() }
		}
	}

	fun openPlaylist(pid: String) {
		adapter.updatePlayingPid(pid)
	}

	fun filterPlaylist(channelFilter: String?) {
		adapter.clearTrailer(channelFilter)
	}

	fun setScrollListener(listener: RecyclerView.OnScrollListener?) {
		scrollListener = listener
	}

	/**
	 * Hides both panels and replaces the items; scrolling to position 0 makes a new list start at
	 * its first row. The loader is not touched here.
	 */
	fun showContent(list: List<CoverContent>, footerVisible: Boolean) {
		emptyLayout.hide()
		headerLayout.hide()

		recyclerView?.apply {
			this.makeVisible()
			this@PlaylistFragment.adapter.setFooterVisible(footerVisible)
			this@PlaylistFragment.adapter.setItems(list)
			scrollToPosition(0)
		}
	}

	fun showError() {
		emptyLayout.hide()
		// The panel holding the retry button is shown, and the list is hidden.
		headerLayout.makeVisible()
		recyclerView.hide()
	}

	/**
	 * Only shows the loader; hideLoader is the matching call.
	 */
	fun showLoading() {
		loaderLayout.makeVisible()
	}

	/**
	 * Keeps the list visible but cleared, with neither panel shown.
	 */
	fun showEmpty() {
		emptyLayout.hide()
		headerLayout.hide()

		recyclerView?.apply {
			this.makeVisible()
			this@PlaylistFragment.adapter.clearItems()
		}
	}

	fun hideLoader() {
		loaderLayout.hide()
	}

	fun requestPlaylist(pid: String) {
		adapter.addTrailer(pid)
	}

	/**
	 * The listener interface reads these getters, which return the fixed lambdas above.
	 */
	override val coverContentOrBreadcrumb: (PlaylistAction) -> Unit get() = actionListener
	override val onFooterClick: (String) -> Unit get() = selectionListener
	/**
	 * Forwarded only when the host is a PlaylistActivity; otherwise it is dropped.
	 */
	override fun onVisibilityChanged(show: Boolean) {
		(activity as? PlaylistActivity)?.onVisibilityChanged(show)
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		arguments?.getString("channelPid", null)?.let {
			channel = ChannelCatalog.getInstance2().getChannelByKey(it)
		}
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		return onCreateViewBinding(FragmentPlaylistBinding.inflate(inflater, container, false))
	}

	/**
	 * Reloads on every resume, so returning to the fragment refreshes the channel.
	 */
	override fun onResume() {
		super.onResume()
		loadChannel()
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		setupViews()
		observeActions()
	}
}

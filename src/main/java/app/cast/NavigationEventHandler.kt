/*
 * Turns episode-detail states from the detail view model into UI actions. observe ties an observer
 * to the fragment's view lifecycle and stores the fragment. handleEvent opens a full-screen
 * ActionsFragment dialog for the item, shows the loader on dismissal, or calls hideUnavailable
 * when idle. Actions picked in the dialog go to the view model's onAction with the same item.
 */
package app.cast

import androidx.fragment.app.DialogFragment
import app.detail2.DetailEpisodeState
import app.detail2.DetailFragment
import app.sytavex.ActionsFragment
import ar.onvideo.R
import com.melvero.mca.gvpclient.model.app.toCoverContent
import com.melvero.mca.gvpclient.model.bff.BFFItem
import com.melvero.mca.gvpclient.model.entities.DistributorEntity

class NavigationEventHandler {

    private var fragment: DetailFragment? = null

    // Resolves every distributor to null.
    private object NullDistributorMapper : (String) -> DistributorEntity? {
        override fun invoke(id: String): DistributorEntity? = null
    }

    private fun showDialog(item: BFFItem) {
        // Without an attached fragment no dialog is shown.
        val fragment = fragment ?: return
        val actionsFragment = ActionsFragment.newInstance(
            item.toCoverContent(NullDistributorMapper)
        ) {
            fragment.detailViewModel.onAction(it, item)
        }.apply { setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogFullScreenWithAnimation) }

        actionsFragment.show(
            fragment.parentFragmentManager.beginTransaction(),
            item.pid
        )
    }

    /**
     * Because when is used as an expression, every DetailEpisodeState case needs a branch.
     */
    private fun handleEvent(event: DetailEpisodeState) = when (event) {
        is DetailEpisodeState.ShowDetailEpisode -> showDialog(event.bffItem)
        DetailEpisodeState.Dismissed -> fragment?.showLoader()
        DetailEpisodeState.Idle -> fragment?.hideUnavailable()
    }

    fun attachCastHelper(fragment: DetailFragment) = observe(fragment)

    fun observe(fragment: DetailFragment) {
        fragment.detailViewModel.episodeState().observe(fragment.viewLifecycleOwner) {
            handleEvent(it)
        }
        this.fragment = fragment
    }
}

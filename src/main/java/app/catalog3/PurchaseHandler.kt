/*
 * Contract for exposing episode price state, handling a loaded pid, showing a purchase for an
 * action and item, and observing detail state.
 */
package app.catalog3

import androidx.lifecycle.LiveData
import app.detail.actions.PvrAction
import app.detail2.DetailEpisodeState
import app.detail2.DetailState
import com.melvero.mca.gvpclient.model.bff.BFFItem

interface PurchaseHandler {
    fun getPriceStates(): LiveData<DetailEpisodeState>
    fun onPidLoaded(pid: String)
    fun showPurchase(it: PvrAction, item: BFFItem)

    fun observeState(state: LiveData<DetailState>, onContentChange: (itemPid: String) -> Unit)
}

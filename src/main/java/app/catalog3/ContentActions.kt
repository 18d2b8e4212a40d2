/*
 * Declares the actions callers can invoke on content items: select an item or price, refresh, show
 * a titled message, dismiss, and observe detail and purchase states as LiveData.
 */
package app.catalog3

import androidx.lifecycle.LiveData
import app.detail2.DetailState
import app.detail2.PurchaseViewState
import com.melvero.mca.gvpclient.model.interfaces.PriceItem

interface ContentActions {
    fun onItemSelected(itemId: String, )
    fun observeItems(state: LiveData<DetailState>)
    fun onRefresh()
    fun showMessage(title: String, msg: String)
    fun getPriceStates2(): LiveData<PurchaseViewState>
    fun onPriceSelected(price: PriceItem, itemId: String?, )
    fun dismiss()
}

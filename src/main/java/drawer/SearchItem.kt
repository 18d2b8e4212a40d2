/*
 * Search row of the drawer: supplies a layout, a view type and a holder, and adds no binding of
 * its own.
 */
package drawer

import android.view.View

import adapter.BaseViewHolder

import ar.onvideo.R

class SearchItem : DrawerItem<SearchItem, SearchItem.ViewHolder>() {

    override fun getViewHolder(v: View) = ViewHolder(v)

    override fun getLayoutRes() = R.layout.item_drawer_search

    override fun getType() = ItemViewType.VIEW_TYPE_SEARCH.value

    class ViewHolder(view: View) : BaseViewHolder(view)

}

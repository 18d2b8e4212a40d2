/*
 * Holds the fixed list of content categories offered as filters, with helpers that turn categories
 * or channels into filter items and set up the list that shows them.
 */
package app.display

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ar.onvideo.R
import app.filter.CategoryFilterItem
import category.ContentCategory
import com.melvero.mca.gvpclient.model.quadezo.QuadezoChannel
import app.filter.CheckBoxFilterAdapter
import app.filter.FilterItem

object FilterCategories {
    @JvmField
    val categories = arrayListOf(

            ContentCategory.FILMS,
            ContentCategory.SERIES,
            ContentCategory.SPORTS,
            ContentCategory.TVSHOWS,
            ContentCategory.KIDS,
            ContentCategory.OTHERS
    )

    @JvmStatic
    fun RecyclerView.setupFilterList(checkBoxFilterAdapter: CheckBoxFilterAdapter) {
        itemAnimator?.apply {
            addDuration = 200
            removeDuration = 200
            moveDuration = 200
            changeDuration = 200
        }

        setHasFixedSize(true)
        adapter = checkBoxFilterAdapter
        layoutManager = LinearLayoutManager(context)
        val itemHeight = context.resources.getDimensionPixelSize(R.dimen.height_item_filterform)
        val itemMargin = context.resources.getDimensionPixelSize(R.dimen.margin_bottom_item_filterform)
        // The height is fixed from the adapter count at setup time. For example, 6 items of 40 px
        // plus an 8 px margin give 288 px, and later changes to the count don't resize it. The
        // view must already have layout params.
        layoutParams.height = checkBoxFilterAdapter.itemCount * (itemHeight + itemMargin)
        isFocusable = false
    }

    @JvmStatic
    fun List<ContentCategory>.toFilterItems(): ArrayList<FilterItem> {
		return ArrayList(map { CategoryFilterItem(it) })
	}

    @JvmStatic
    fun List<QuadezoChannel>.toChannelFilterItems(): ArrayList<FilterItem> {
        // Each channel becomes an item built from its title and id.
        return ArrayList(map { FilterItem(it.title, it.id) })
    }
}

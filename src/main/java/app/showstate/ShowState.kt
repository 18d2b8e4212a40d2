/*
 * Show states: loading, empty, or a list of category sections with a fromLite flag.
 */
package app.showstate

import com.melvero.mca.gvpclient.model.app.CategorySection

sealed class ShowState {
    object Loading2 : ShowState()

    object Empty : ShowState()

    data class ShowSections(
        val list: List<CategorySection>,
        val fromLite: Boolean,
    ) : ShowState()
}

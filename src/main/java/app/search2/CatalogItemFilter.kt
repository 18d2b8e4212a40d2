/*
 * Removes items whose pid equals pid, keeping their order, then caps the result at limit, which
 * must not be negative.
 */
package app.search2

import com.melvero.mca.gvpclient.model.quadezo.QuadezoGenericCatalogItem

fun excludeItemsWithPid(
    list: List<QuadezoGenericCatalogItem>,
    pid: String,
    limit: Int
): List<QuadezoGenericCatalogItem> {
    val filteredList = mutableListOf<QuadezoGenericCatalogItem>()

    list.forEach { item ->
        if (item.pid != pid) {
            filteredList.add(item)
        }
    }

    // The cut-off length comes from limit.
    return if (filteredList.size > limit) {
        // Copied so that no subList view escapes; for example, 5 kept items with limit 3 return
        // the first 3.
        ArrayList(filteredList.subList(0, limit))
    } else {
        filteredList
    }
}

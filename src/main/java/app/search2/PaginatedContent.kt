/*
 * Converts a paginated response into a PagedList, passing its list, count, offset and limit in
 * that order.
 */
package app.search2

import app.res.PagedList
import com.melvero.mca.gvpclient.model.common.BasePaginatedContent

fun <T> toPage(content: BasePaginatedContent<T>): PagedList<T> {
    return content.toPageOf()
}

private fun <T> BasePaginatedContent<T>.toPageOf(): PagedList<T> {
    return PagedList(
        list,
        count,
        offset,
        limit
    )
}

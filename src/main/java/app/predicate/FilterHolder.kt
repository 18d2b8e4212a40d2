/*
 * Supplies a new ListKFoldable instance on each call.
 */
package app.predicate

import arrow.data.extensions.ListKFoldable

object FilterHolder {
    fun createFilter(): ListKFoldable = FilterImpl()

    private class FilterImpl : ListKFoldable
}

/*
 * Describes a product list by its name, the item's position in it and one of three list kinds.
 */
package app.analytics3

data class AnalyticsGlobalListData(
    var productListName: String,
    val position: Int,
    val type: ListType
) {
    sealed class ListType {
        object DefaultType : ListType()

        object AlternateType : ListType()

        /**
         * Only this kind carries data: the search query and whether it returned results.
         */
        data class Search(
            val query: String,
            val withResults: Boolean
        ) : ListType()

    }
}

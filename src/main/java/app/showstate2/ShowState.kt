/*
 * Result of loading a paged item list: one page plus a more-pages flag, an API error, or loading.
 */
package app.showstate2

import app.error.ApiException

sealed class ShowState<Item> {

    data class Contents<Item: com.melvero.mca.gvpclient.model.interfaces.Item>(
        val items: List<Item>,
        val hasNextPage: Boolean
    ) : ShowState<Item>()

    data class Error<Item: com.melvero.mca.gvpclient.model.interfaces.Item>(
        val exception: ApiException
    ) : ShowState<Item>()

    /**
     * Carries no data and is not a data class, so instances compare by identity.
     */
    class Loading2<Item: com.melvero.mca.gvpclient.model.interfaces.Item> : ShowState<Item>()
}

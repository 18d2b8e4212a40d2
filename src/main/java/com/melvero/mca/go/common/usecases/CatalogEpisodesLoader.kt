/*
 * Declares a callback-style contract that loads a series' episodes from a given item list,
 * delivering them to a listener within a caller-supplied scope.
 */
package com.melvero.mca.go.common.usecases

import com.melvero.mca.gvpclient.model.quadezo.QuadezoGenericCatalogItem
import kotlinx.coroutines.CoroutineScope
import app.res.ResultListener

interface CatalogEpisodesLoader {
    fun loadEpisodes(
        list: List<QuadezoGenericCatalogItem>,
        seriesId: Long,
        listener: ResultListener<List<QuadezoGenericCatalogItem>>,
        coroutineScope: CoroutineScope
    )
}

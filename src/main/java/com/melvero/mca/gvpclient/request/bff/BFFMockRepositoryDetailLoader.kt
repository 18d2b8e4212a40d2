/*
 * Stands in for the real detail loader, waiting briefly and then parsing the repository's fixed
 * response.
 */
package com.melvero.mca.gvpclient.request.bff

import com.melvero.mca.gvpclient.model.bff.BFFVoDItem
import com.melvero.mca.gvpclient.util.GvpLogger
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking

internal class BFFMockRepositoryDetailLoader(private val repository: BFFMockRepositoryImpl, private val id: String) : () -> BFFVoDItem {
    override fun invoke(): BFFVoDItem {
        GvpLogger.debug(BFFMockRepositoryImpl.TAG, "[getDetail] $id")

        // Blocks for one second before returning the canned response
        runBlocking { delay(1000) }
        // The id is only logged, so every id yields the same item parsed from one stored string.
        return repository.parseBFFVoDItem(repository.response)
    }
}

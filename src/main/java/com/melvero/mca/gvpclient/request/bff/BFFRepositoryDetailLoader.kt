/*
 * Fetches one content detail by id through the repository's Retrofit service and either returns
 * the body or throws ErrorFetchingData.
 */
package com.melvero.mca.gvpclient.request.bff

import com.melvero.mca.gvpclient.model.bff.BFFVoDItem
import com.melvero.mca.gvpclient.request.bff.exceptions.ErrorFetchingData
import com.melvero.mca.gvpclient.util.GvpLogger

internal class BFFRepositoryDetailLoader(private val repository: BFFRepositoryImpl, private val id: String) : () -> BFFVoDItem {
    override fun invoke(): BFFVoDItem {
        GvpLogger.debug(BFFRepositoryImpl.TAG, "[getDetail] $id")
        // execute() runs the call synchronously, so invoke blocks its thread, and network failures
        // propagate as exceptions.
        val response = repository.service.getContentDetail(id).execute()
        GvpLogger.debug(BFFRepositoryImpl.TAG, "[getDetail] ${response.body()}")

        // A 2xx reply with an empty body still fails, and any other status becomes an error
        // message carrying its code and message.
        return if (response.isSuccessful) {
            response.body() ?: throw ErrorFetchingData("Body is null")
        } else {
            throw ErrorFetchingData("Request not successful ${response.code()} - ${response.message()}")
        }
    }
}

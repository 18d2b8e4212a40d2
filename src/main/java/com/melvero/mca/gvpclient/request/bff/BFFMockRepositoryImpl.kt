/*
 * Mock repository that holds a raw JSON response and turns it into a BFFVoDItem on request.
 */
package com.melvero.mca.gvpclient.request.bff

import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.module.kotlin.readValue
import com.melvero.mca.gvpclient.model.bff.BFFVoDItem
import org.koin.core.KoinComponent
import org.koin.core.get

internal class BFFMockRepositoryImpl(internal val response: String) : BFFRepository, KoinComponent {
    companion object {
        internal val TAG = BFFMockRepositoryImpl::class.java.simpleName
    }

    /**
     * The ObjectMapper is fetched from Koin on every call; malformed or mismatched JSON makes
     * Jackson throw here.
     */
    internal fun parseBFFVoDItem(content: String): BFFVoDItem =
            get<ObjectMapper>().readValue<BFFVoDItem>(content)
}

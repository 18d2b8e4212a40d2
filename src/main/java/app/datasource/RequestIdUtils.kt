/*
 * Sets every section's requestId in place, storing null as an empty string.
 */
package app.datasource

import com.melvero.mca.gvpclient.model.bff.BFFSection

internal fun List<BFFSection>.withRequestId(requestId: String?): List<BFFSection> {
    return onEach { it.requestId = requestId.orEmpty() }
}

/*
 * Paginated JSON page that also carries a Pid string, exposing its items, page size and next
 * offset through BasePaginatedContentInterface.
 */
package com.melvero.mca.gvpclient.model.common

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class BasePidPaginatedContent<T>(
    @JsonProperty("Pid")
    val pid: String = "",
    @JsonProperty("Count")
    val count: Int = 0,
    @JsonProperty("Limit")
    @get:JvmName("limitValue")
    val limit: Int = 0,
    @JsonProperty("List")
    var list: List<T>,
    @JsonProperty("Offset")
    val offset: Int = 0,
) : BasePaginatedContentInterface<T> {
    override fun getItems(): List<T> = list

    /**
     * The limit getter is renamed limitValue on the JVM, because otherwise it would clash with
     * this getLimit override.
     */
    override fun getLimit(): Int = limit

    override fun getNextOffset(): Int = offset + limit

    /**
     * Uses the same test as BasePaginatedContent; with limit 10, currentOffset 0, count 25 and 10
     * items, 10 < 25 and 10 < 25 both hold, so the result is true.
     */
    override fun hasToPaginate(currentOffset: Int): Boolean = (limit + currentOffset < count) && (list.isNotEmpty() && list.size < count)
}

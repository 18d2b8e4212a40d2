/*
 * Generic JSON page wrapper that exposes its items, page size and next offset through
 * BasePaginatedContentInterface, so callers can page without knowing the concrete type.
 */
package com.melvero.mca.gvpclient.model.common

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class BasePaginatedContent<T>(
    @JsonProperty("Count")
    val count: Int = 0,
    @JsonProperty("Limit")
    @get:JvmName("limitValue")
    val limit: Int = 0,
    @JsonProperty("Offset")
    val offset: Int = 0,
    @JsonProperty("List")
    var list: List<T>
) : BasePaginatedContentInterface<T> {
    override fun getItems(): List<T> = list

    /**
     * The limit property's getter is renamed limitValue on the JVM, because its default name would
     * clash with this getLimit override.
     */
    override fun getLimit(): Int = limit

    override fun getNextOffset(): Int = offset + limit

    /**
     * Pages on only while the next page start stays below count and this page is non-empty but
     * shorter than count; with limit 10, currentOffset 20, count 25 and 5 items, 30 < 25 fails, so
     * the result is false.
     */
    override fun hasToPaginate(currentOffset: Int): Boolean = (limit + currentOffset < count) && (list.isNotEmpty() && list.size < count)
}

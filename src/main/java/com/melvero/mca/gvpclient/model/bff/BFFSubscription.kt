/*
 * Holds a subscription parsed by Jackson and implements SubscriptionItem. The JSON title is stored
 * privately and exposed through title, and editorialImageUrl is the image's url, or null when
 * there is no image.
 */
package com.melvero.mca.gvpclient.model.bff

import app.util.QueryParams

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.melvero.mca.gvpclient.model.interfaces.SubscriptionItem

@JsonIgnoreProperties(ignoreUnknown = true)
data class BFFSubscription(val pid: String,
                      @JsonProperty("title") private val _title: String,
                      val image: BFFImage?) : SubscriptionItem {

    /**
     * Derived from pid by QueryParams.parsePid at construction.
     */
    override var id: Long = QueryParams.parsePid(pid)

    override val title: String
        get() = _title

    override val editorialImageUrl: String?
        get() = image?.url
}

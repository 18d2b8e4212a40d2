package com.melvero.mca.gvpclient.model.quadezo

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Class that represents a section returned by the QUADEZO endpoints.
 * Makes it possible to use Jackson to map the received response to it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class QuadezoSection (
		@JvmField
		@JsonProperty("SectionTitle")
		var sectionTitle: String? = null,
		@JsonProperty("SectionType")
		var sectionType: String? = null,
		@JsonProperty("List")
		var list: List<QuadezoGenericCatalogItem> = listOf())

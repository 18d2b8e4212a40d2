package com.melvero.mca.gvpclient.model.bff

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * The BFF's home: its sections (rails).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class BFFHome(val home: List<BFFSection> = listOf(), val requestId: String? = null)

/**
 * A channel's thematic site: its sections.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class BFFThematicSite(val thematicSite: List<BFFSection> = listOf(), val requestId: String? = null)

/**
 * A channel's playlist: its items.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class BFFPlaylist(val playlist: List<BFFItem> = listOf(), val requestId: String? = null)

package com.melvero.mca.aura.model

/**
 * The account an activity comes from, and the answer to a posted activity (its id).
 */
data class From(
    val id: String? = null,
    val name: String? = null
)

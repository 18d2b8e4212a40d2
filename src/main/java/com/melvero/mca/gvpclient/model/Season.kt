/*
 * Value holder for a season and its episodes; only completed is non-null.
 */
package com.melvero.mca.gvpclient.model

data class Season(
        val title: String?,
        val id: String?,
        val number: Int?,
        val completed: Boolean,
        val episodes: List<Episode>?
)

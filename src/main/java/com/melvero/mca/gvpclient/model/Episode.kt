/*
 * Value holder for one episode, with every field allowed to be null.
 */
package com.melvero.mca.gvpclient.model

data class Episode(
        val id: String?,
        val number: Int?,
        val title: String?
)

/*
 * Pairs an image URL with its type string.
 */
package com.melvero.mca.gvpclient.model.bff

data class BFFImage(
    val type: String,
    val url: String
)

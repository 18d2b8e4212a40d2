/*
 * Holds four user tag flags, each false by default, and converts them into the app's Tags.
 */
package com.melvero.mca.gvpclient.model.bff

import com.melvero.mca.gvpclient.model.app.Tags

data class BFFTags(
    val favorite: Boolean = false,
    val watched: Boolean = false,
    val completed: Boolean = false,
    val follow: Boolean = false
)

fun BFFTags.toTags() = Tags(favorite, watched, completed, follow)

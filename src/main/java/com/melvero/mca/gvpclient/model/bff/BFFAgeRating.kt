package com.melvero.mca.gvpclient.model.bff

/**
 * Only image is nullable; pid, code and age must always be present.
 */
data class BFFAgeRating(
    val pid: String,
    val code: String,
    val age: Int,
    val image: BFFImage?,
    /** Whether the rating is one of the hidden ones (shown with no descriptors). */
    val isHidden: Boolean = false
)

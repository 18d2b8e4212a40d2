/*
 * Image record whose height, url and width may each be null.
 */
package com.lordalin.video.stv.common.model

data class Portrait(
    val height: Int?,
    val url: String?,
    val width: Int?
)

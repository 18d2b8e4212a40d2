/*
 * Describes a landscape image by URL, width and height, all nullable.
 */
package com.lordalin.video.stv.common.model

data class Landscape(val height: Int?, val url: String?, val width: Int?)

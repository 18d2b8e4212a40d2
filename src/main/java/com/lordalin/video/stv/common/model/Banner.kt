/*
 * Image size and URL; all three fields are nullable, with no defaults.
 */
package com.lordalin.video.stv.common.model

data class Banner(val height: Int?, val url: String?, val width: Int?)

/*
 * Pairs optional landscape and portrait images for a logo, like Cover.
 */
package com.lordalin.video.stv.common.model

data class Logo(val landscape: Landscape?, val portrait: Portrait?)

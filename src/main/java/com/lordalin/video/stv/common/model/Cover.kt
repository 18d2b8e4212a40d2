/*
 * Pairs optional landscape and portrait images for a cover.
 */
package com.lordalin.video.stv.common.model

data class Cover(val landscape: Landscape?, val portrait: Portrait?)

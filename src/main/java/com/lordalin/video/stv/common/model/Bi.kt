/*
 * Immutable record of seven nullable fields; distributor and seriesId are strings, the rest
 * integers.
 */
package com.lordalin.video.stv.common.model

data class Bi(val commercialization: Int?,
              val distributor: String?,
              val mediaId: Int?,
              val movieId: Int?,
              val quality: Int?,
              val seriesId: String?,
              val subscriptionId: Int?)

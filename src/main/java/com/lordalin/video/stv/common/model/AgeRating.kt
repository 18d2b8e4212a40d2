/*
 * Immutable rating record; every field is nullable, so callers must handle absent values.
 */
package com.lordalin.video.stv.common.model

data class AgeRating(val description: String?,
                     val icon: String?,
                     val id: Int?,
                     val isAdult: Boolean?,
                     val name: String?,
                     val value: Int?)

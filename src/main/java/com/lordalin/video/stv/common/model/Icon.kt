/*
 * Holds untyped landscape and portrait icon values, either possibly null.
 */
package com.lordalin.video.stv.common.model

data class Icon(val landscape: Any?, val portrait: Any?)

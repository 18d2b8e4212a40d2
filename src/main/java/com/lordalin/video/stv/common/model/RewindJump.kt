/*
 * Both fields are non-null, unlike most sibling models, which allow nulls.
 */
package com.lordalin.video.stv.common.model

data class RewindJump(
    val isRewindJumping: Boolean,
    val speed: Long
)

package com.lordalin.video.stv.common.model

/**
 * @param fromCore Response comes from business core if [true].
 */
data class HybridgeReady(val fromCore: Boolean = false)

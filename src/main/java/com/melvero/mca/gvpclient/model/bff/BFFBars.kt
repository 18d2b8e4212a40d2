/*
 * Holds visibility flags for bars, each false unless set, and converts them to Labels, which
 * receives only the first seven flags.
 */
package com.melvero.mca.gvpclient.model.bff

import com.melvero.mca.gvpclient.model.app.Labels

data class BFFBars(
    val isBlockTvodVisible: Boolean = false,
    val isCatalogExpirationVisible: Boolean = false,
    val isPurchaseExpirationVisible: Boolean = false,
    val isPurchaseErrorVisible: Boolean = false,
    val isPlaybackErrorVisible: Boolean = false,
    val isSubscribeOnlyVisible: Boolean = false,
    val isSubscribeErrorVisible: Boolean = false,
    val isCanceledVisible: Boolean = false,
    val isNonPlayableVisible: Boolean = false,
    val isExpirationVisible: Boolean = false,
    val isHomeBlockErrorVisible: Boolean = false,
    val isBlackoutVisible: Boolean = false,
    val isHiddenChannelVisible: Boolean = false,
    val isRecordingConflictVisible: Boolean = false
)

/**
 * Arguments are passed by position, so their order must follow the Labels constructor;
 * isNonPlayableVisible and the flags after it are not passed.
 */
fun BFFBars.toLabels() = Labels(isBlockTvodVisible, isCatalogExpirationVisible, isPurchaseExpirationVisible,
    isPurchaseErrorVisible, isPlaybackErrorVisible, isSubscribeOnlyVisible, isSubscribeErrorVisible)

/*
 * Holds one true/false visibility flag per button, mapped from JSON with Jackson; the class has no
 * logic of its own beyond what a Kotlin data class provides, such as equality, copy and toString.
 */
package com.melvero.mca.gvpclient.model.bff

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * Unknown JSON properties are skipped instead of failing deserialization, so a payload with extra
 * fields still maps. Every flag's constructor default is false, so a flag left out when the object
 * is built reads as not visible.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class BFFButtons(
    val isPlayVisible: Boolean = false,
    val isPlayLiveChannelVisible: Boolean = false,
    val isPlayFromBeginningVisible: Boolean = false,
    val isPurchaseVisible: Boolean = false,
    val isSubscribeVisible: Boolean = false,
    val isExternalCatchupVisible: Boolean = false,
    val isTrailerVisible: Boolean = false,
    val isAmazonVisible: Boolean = false,
    val isPurchaseSeasonVisible: Boolean = false,
    val isPurchaseEpisodeVisible: Boolean = false,
    val isPlayRelevantVisible: Boolean = false,
    val isHiddenChannelVisible: Boolean = false,
    val isHomeBlockUnlockVisible: Boolean = false,
    val isScheduleDetailVisible: Boolean = false,
    val isRecordingPlayVisible: Boolean = false,
    val isRecordingUnProtectSingleVisible: Boolean = false,
    val isRecordingProtectSingleVisible: Boolean = false,
    val isRecordingUnprotectSingleVisible: Boolean = false,
    val isRecordingDeleteSeriesVisible: Boolean = false,
    val isRecordingDeleteSingleVisible: Boolean = false,
    val isRecordingCancelSeriesVisible: Boolean = false,
    val isRecordingCancelSingleVisible: Boolean = false,
    val isRecordingSeriesVisible: Boolean = false,
    val isRecordingSingleVisible: Boolean = false
)

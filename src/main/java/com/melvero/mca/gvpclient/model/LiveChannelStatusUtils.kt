/*
 * Converts a result reason type into the matching live channel status.
 */
@file:JvmName("LiveChannelStatusKt")

package com.melvero.mca.gvpclient.model

import com.melvero.mca.gvpclient.model.type.ResultReasonType

/**
 * EDITORIAL and MOST_VIEWED keep their own status; DEFAULT and any other reason give NONE.
 */
fun ResultReasonType.toLiveChannelStatus() =
        when(this) {
            ResultReasonType.DEFAULT -> LiveChannelStatus.NONE
            ResultReasonType.EDITORIAL -> LiveChannelStatus.EDITORIAL
            ResultReasonType.MOST_VIEWED -> LiveChannelStatus.MOST_VIEWED
            else -> LiveChannelStatus.NONE
        }

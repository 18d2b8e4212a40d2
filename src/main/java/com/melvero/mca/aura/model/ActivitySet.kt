package com.melvero.mca.aura.model

/** The activities a stream delivers at once, and the watermark of the last one. */
data class ActivitySet(
    val activities: List<Activity<ChannelDataResponse>>?,
    val watermark: String?
)

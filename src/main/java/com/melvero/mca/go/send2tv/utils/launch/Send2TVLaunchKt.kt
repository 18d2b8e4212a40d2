/*
 * Classifies optional JSON content as live, trailer or VOD from its type and isTrailer fields.
 */
@file:JvmName("Send2TVLaunchKt")

package com.melvero.mca.go.send2tv.utils.launch

import arrow.core.Option
import org.json.JSONObject

fun Option<out JSONObject>.isLive(): Boolean = getJSONObject()?.optString("type") == "live"

/**
 * A null object yields false through the elvis default.
 */
fun Option<out JSONObject>.isTrailer(): Boolean = getJSONObject()?.optBoolean("isTrailer") ?: false

fun Option<out JSONObject>.isVod(): Boolean = getJSONObject()?.optString("type") == "vod"

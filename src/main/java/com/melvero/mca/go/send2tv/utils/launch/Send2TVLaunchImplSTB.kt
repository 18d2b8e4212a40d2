package com.melvero.mca.go.send2tv.utils.launch

import arrow.core.None
import arrow.core.Option
import arrow.core.Some
import arrow.core.getOrElse
import com.melvero.mca.go.send2tv.api.builder.CommandBuilder
import com.melvero.mca.go.send2tv.api.builder.graphene.launcher.LaunchLive
import com.melvero.mca.go.send2tv.api.builder.graphene.launcher.LaunchVOD
import com.melvero.mca.go.send2tv.utils.toMilliseconds
import com.melvero.mca.go.send2tv.utils.launch.builder.Send2TVLaunchParamsBuilder
import com.melvero.mca.go.send2tv.utils.launch.builder.Send2TVLauncherMetadata
import org.json.JSONObject

/**
 * A missing time becomes 0, the start position.
 */
internal fun Option<Long>.getTime(): Long = getOrElse { 0 }

fun Option<JSONObject>.getJSONObject(): JSONObject? {
    return e()
}

fun Option<Send2TVLauncherMetadata>.getMetadata(): Send2TVLauncherMetadata? {
    return e()
}

fun Option<Send2TVLauncherMetadata>.getContentPid(): String {
    return getMetadata()?.pid ?: ""
}

internal fun Send2TVLaunchParamsBuilder.toLaunchBuilder(): CommandBuilder {
    // The first matching branch wins, so customData that is both live and VOD builds a LaunchLive.
    return when (true) {
        isLive(customData) -> LaunchLive().also {
            it.channelId = metadata.getContentPid()
            // Live start goes through toMilliseconds, while the VOD start below is passed
            // unconverted.
            it.start = time.getTime().toMilliseconds()
        }
        isVod(customData) -> LaunchVOD().also {
            it.contentlId = metadata.getContentPid()
            it.isTrailer = isTrailer(customData)
            it.start = time.getTime()

            // The parental PIN is set only when one is present.
            when(pinCode) {
                is None -> {}
                is Some -> {
                    it.norvaRen = pinCode.t
                }
            }
        }
        else -> {  throw NoClassDefFoundError("No valid ContentLauncher defined") }
    }
}

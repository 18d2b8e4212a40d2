/*
 * Models a Send2TV device whose identity is its id alone, plus helpers that branch on RemoteType
 * between Chromecast and STB cases, convert a device to a display model, and launch commands in a
 * coroutine scope.
 */
package com.melvero.mca.go.send2tv.api.discover

import com.melvero.mca.go.send2tv.models.Send2TVDisplayDevice
import arrow.core.None
import arrow.core.Option
import arrow.core.Some
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

data class  Send2TVDevice(
    val id: String,
    val name: String,
    val type: RemoteType,
    val ipAddress: String,
    val manufacturer: String,
    val model: String
) {
    // IMPORTANT: equals and hashcode solely based on id
    override fun equals(other: Any?): Boolean =
        other is Send2TVDevice && id == other.id

    /**
     * Matches equals: two devices with the same id but different names or addresses count as one
     * entry in a set or map key.
     */
    override fun hashCode(): Int =
        id.hashCode()
}

inline fun <T> Send2TVDevice.getDeviceData(
    ifChromeCast: () -> T,
    ifSTB: () -> T
): T {
    return when (this.type) {
        RemoteType.CHROMECAST -> ifChromeCast()
        RemoteType.STB -> ifSTB()
    }
}

fun RemoteType.isCC() = this == RemoteType.CHROMECAST
fun RemoteType.isSTB() = this == RemoteType.STB

inline fun launchCommand(type: RemoteType?, ccCommand: ()->Any?, stbCommand: ()->Any?, noCommand: ()-> Unit){
    // A null type, or any other value, runs noCommand; values returned by the command lambdas are
    // discarded.
    when(type){
        RemoteType.CHROMECAST-> ccCommand()
        RemoteType.STB-> stbCommand()
        else -> noCommand()
    }
}

suspend inline fun RemoteType?.launchCommandSuspend(ccCommand: suspend ()->Any?, stbCommand: suspend ()->Any?, noCommand: ()-> Unit){
    when(this){
        RemoteType.CHROMECAST-> ccCommand()
        RemoteType.STB-> stbCommand()
        else -> noCommand()
    }
}
fun Send2TVDevice.toSend2TVDisplayDevice(): Send2TVDisplayDevice {
    return Send2TVDisplayDevice(
        id, name, type, manufacturer
    )
}
/**
 * None counts as not STB.
 */
fun Option<RemoteType>.isSTB(): Boolean = when (this) {
    is Some -> this.t.isSTB()
    is None -> false
}

/**
 * Fire-and-forget: the launched Job is not returned, so callers cannot await or cancel this
 * command.
 */
fun Send2TVDevice.launchCommand(
    scope: CoroutineScope,
    command: suspend () -> Any?
) { scope.launch { command() } }

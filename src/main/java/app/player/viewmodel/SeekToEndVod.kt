/*
 * Invoking this suspend step does nothing, and the VoD player is never called.
 */
package app.player.viewmodel

internal class SeekToEndVod {
    suspend operator fun invoke(){}
}

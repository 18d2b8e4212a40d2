/*
 * Invoking this suspend step does nothing, and it takes no arguments.
 */
package app.player.viewmodel

internal class ChannelSelectedEmbeddedVod {
    suspend operator fun invoke(){}
}

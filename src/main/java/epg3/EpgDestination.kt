/*
 * Lists where the EPG screen can navigate to: back, or closing the screen.
 */
package epg3

internal sealed class EpgDestination {
    object Back : EpgDestination()
    object Close : EpgDestination()
}

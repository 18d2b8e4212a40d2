/*
 * Marker interface giving live playback the CastPlayerActions contract without adding members.
 */
package player.live

import player.control.CastPlayerActions

interface LivePlayerDelegate : CastPlayerActions {
}

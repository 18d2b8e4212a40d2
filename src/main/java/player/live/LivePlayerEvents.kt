/*
 * Marker interface exposing ExtendedPlayerControls for live playback, with nothing further
 * declared.
 */
package player.live

import player.control.ExtendedPlayerControls

interface LivePlayerEvents : ExtendedPlayerControls {
}

/*
 * Two-value enum marking a playback source as either LOCAL or REMOTE.
 */
package playback;

public enum PlaybackSource {
    LOCAL,
    REMOTE
}

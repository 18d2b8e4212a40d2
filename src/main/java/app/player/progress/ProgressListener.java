/*
 * Receives playback progress along with a flag saying whether it is reliable.
 */
package app.player.progress;

public interface ProgressListener {
    void onProgressChanged(long progress, boolean reliable);
}

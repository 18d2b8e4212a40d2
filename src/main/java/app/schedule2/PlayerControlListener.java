package app.schedule2;

/**
 * Receives the actions of a live detail's buttons (DetailButtonsAdapter); the live detail screen
 * implements it.
 */
public interface PlayerControlListener {
    /** The share button (share is false from the button). */
    void onShare(boolean share);

    void onRestart();

    void onPlay();

    void onRec();

    void onSubscribe();

    void onManageChannels();

    void onUnlockHomeZone();
}

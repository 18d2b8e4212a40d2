package app.callbacks;

/**
 * Outcome of a purchase, PIN or cancellation dialog flow: the controllers call onSuccess when the
 * flow ends confirmed (the caller reloads what it shows) and onCancel when it ends otherwise.
 */
public interface DialogCallback {

    void onSuccess();

    void onCancel();
}

/*
 * Receives the outcome of a device security check as a boolean.
 */
package app.drm;

public interface SecureCheckCallback
{
    void onSecureResult(boolean secure);
}

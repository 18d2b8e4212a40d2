/*
 * Single-method callback that hands one int result to its implementer.
 */
package app.schedule2;

public interface IntCallback {
    void onResult(int result);
}

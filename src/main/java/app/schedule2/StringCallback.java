/*
 * Single-method callback that hands one String result to its implementer.
 */
package app.schedule2;

public interface StringCallback {
    void onResult(String result);
}

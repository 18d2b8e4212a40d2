/*
 * Wraps a single boolean in a public final field that is fixed at construction.
 */
package analytics3;

public class BooleanFlag {

    public final boolean enabled;

    public BooleanFlag(boolean enabled) {
        this.enabled = enabled;
    }
}

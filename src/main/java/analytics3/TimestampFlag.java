/*
 * Stores a long timestamp together with an active flag; both are immutable and returned unchanged
 * by their getters.
 */
package analytics3;

public class TimestampFlag {
    private final long timestamp;
    private final boolean active;

    public TimestampFlag(long timestamp, boolean active) {
        this.timestamp = timestamp;
        this.active = active;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public boolean isActive() {
        return this.active;
    }
}

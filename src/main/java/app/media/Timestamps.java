/*
 * Mutable holder for start, end and current time as longs; the no-argument constructor sets all
 * three to -1.
 */
package app.media;

public class Timestamps {
    public long currentTime;
    public long endTime;
    public long startTime;

    public Timestamps() {
        this.startTime = -1L;
        this.endTime = -1L;
        this.currentTime = -1L;
    }

    public Timestamps(long startTime, long endTime, long currentTime) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.currentTime = currentTime;
    }
}

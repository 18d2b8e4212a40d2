/*
 * Pairs a LiveSchedule with an int index in an immutable holder; both are set once and returned
 * unchanged by the getters.
 */
package analytics3;

import com.melvero.mca.gvpclient.model.app.LiveSchedule;

public class ScheduleItem {
    private final LiveSchedule schedule;
    private final int index;

    public ScheduleItem(LiveSchedule schedule, int index) {
        this.schedule = schedule;
        this.index = index;
    }

    public LiveSchedule getSchedule() {
        return this.schedule;
    }

    public int getIndex() {
        return this.index;
    }
}

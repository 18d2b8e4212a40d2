/*
 * Callback for schedule events: loading toggles, schedule changes with playback, connection and
 * playing flags, and loads with a blackout flag.
 */
package app.schedule2;

import com.melvero.mca.gvpclient.model.app.LiveSchedule;

public interface ScheduleListener {
    void onLoadingChanged(boolean loading);

    void onScheduleChanged(LiveSchedule schedule, boolean ccIsPlayback, boolean isConnected, boolean isPlaying);

    void onScheduleLoaded(LiveSchedule schedule, boolean isBlackout);
}

/*
 * Callback for a click on a LiveSchedule entry, passed with its list position and analytics
 * content type.
 */
package app.analytics.listeners;

import com.melvero.mca.go.analytics.types.AnalyticsContentType;
import com.melvero.mca.gvpclient.model.app.LiveSchedule;

public interface LiveScheduleClickListener {

    void onLiveScheduleClick(LiveSchedule item, int position, AnalyticsContentType contentType);

}

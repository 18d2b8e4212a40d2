/*
 * Callback for a click on a LiveSeries item, passed with its list position and analytics content
 * type.
 */
package app.analytics.listeners;

import com.melvero.mca.go.analytics.types.AnalyticsContentType;
import com.melvero.mca.gvpclient.model.app.LiveSeries;

public interface LiveSeriesClickListener {

    void onLiveSeriesClick(LiveSeries item, int position, AnalyticsContentType contentType);

}

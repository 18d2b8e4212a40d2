/*
 * Callback for a click on an L7DItem, passed with its list position and analytics content type.
 */
package app.analytics.listeners;

import com.melvero.mca.go.analytics.types.AnalyticsContentType;
import com.melvero.mca.gvpclient.model.interfaces.L7DItem;

public interface L7DItemClickListener {

    void onL7DItemClick(L7DItem item, int position, AnalyticsContentType contentType);

}

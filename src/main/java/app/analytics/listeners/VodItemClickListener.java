/*
 * Callback for a click on a VoDItem, passed with its list position and analytics content type.
 */
package app.analytics.listeners;

import com.melvero.mca.go.analytics.types.AnalyticsContentType;
import com.melvero.mca.gvpclient.model.interfaces.VoDItem;

public interface VodItemClickListener {

    void onVodItemClick(VoDItem item, int position, AnalyticsContentType contentType);

}

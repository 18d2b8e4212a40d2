/*
 * Callback for a click on a BFFRelated item, passed with its list position and analytics content
 * type.
 */
package app.analytics.listeners;

import com.melvero.mca.go.analytics.types.AnalyticsContentType;
import com.melvero.mca.gvpclient.model.bff.BFFRelated;

public interface BffRelatedClickListener {

    void onBffRelatedClick(BFFRelated item, int position, AnalyticsContentType contentType);

}

/*
 * Carries an optional banner item, passing the breadcrumb's event type to AnalyticsEventWrapper.
 */
package analytics3

import app.breadcrumb.Breadcrumb
import com.melvero.mca.gvpclient.model.interfaces.BannerItem

class BannerEvent(
        val bannerItem: BannerItem?,
        breadcrumb: Breadcrumb
) : AnalyticsEventWrapper(breadcrumb.eventType)

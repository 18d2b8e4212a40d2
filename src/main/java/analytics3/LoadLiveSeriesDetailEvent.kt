/*
 * Pairs a live series with a breadcrumb as one value-compared data event.
 */
package analytics3

import app.breadcrumb.Breadcrumb
import com.melvero.mca.gvpclient.model.app.LiveSeries

data class LoadLiveSeriesDetailEvent(
        val liveSeries: LiveSeries,
        val breadcrumb: Breadcrumb
)

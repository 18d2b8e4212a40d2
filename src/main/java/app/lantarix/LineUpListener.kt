/*
 * Callback for line-up selections. One method reports a chosen schedule with its breadcrumb. The
 * other reports a typed item on a channel, with a nullable schedule and breadcrumb.
 */
package app.lantarix

import app.breadcrumb.Breadcrumb
import com.melvero.mca.gvpclient.model.app.LineUpItemType
import com.melvero.mca.gvpclient.model.app.LiveChannel
import com.melvero.mca.gvpclient.model.app.LiveSchedule

interface LineUpListener {
    fun onScheduleSelected(schedule: LiveSchedule, breadcrumb: Breadcrumb)

    fun onLineUpItemSelected(
        itemType: LineUpItemType,
        channel: LiveChannel,
        schedule: LiveSchedule?,
        breadcrumb: Breadcrumb?,
    )
}

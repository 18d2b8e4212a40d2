/*
 * Turns each My TV action into tracking calls. Screen and list events are built with
 * AnalyticsEventBuilder and sent through the injected AnalyticsGlobal. The recording methods pass
 * the schedule and scope to AnalyticsTracker. The activity only tags the My TV screen event and
 * may be null. The class keeps no state of its own, so calls can come in any order.
 */
package app.mytv4

import android.app.Activity
import analytics.AnalyticsTracker
import app.analytics3.AnalyticsEvent
import app.analytics3.AnalyticsEventBuilder
import app.breadcrumb.AnalyticsGlobal
import app.detail.actions.PvrAction
import app.error.ApiException
import app.extensions.getActionLabel
import com.melvero.mca.gvpclient.model.app.PVRRecordingSchedule
import com.melvero.mca.gvpclient.model.app.isRecordingSeriesType
import com.melvero.mca.gvpclient.model.app.isRecordingType
import com.melvero.mca.gvpclient.model.app.toPVRRecording
import com.melvero.mca.gvpclient.model.type.SectionType
import cover.action.CoverAction
import kotlinx.coroutines.CoroutineScope
import org.koin.core.KoinComponent

class MyTVActionsImpl(private val activity : Activity?,private val analyticsGlobal : AnalyticsGlobal) :
    MyTVActions, KoinComponent {


    override fun deleteRecording(
        recordingSchedule: PVRRecordingSchedule,
        isSeries: Boolean,
        scope: CoroutineScope
    ) {
        AnalyticsTracker.trackDeleteRecording(recordingSchedule, isSeries, scope)
    }

    override fun showMyTVOptions(actionsMyTV: CoverAction) {
        analyticsGlobal.track(
            AnalyticsEventBuilder()
                .setEvent(AnalyticsEvent.MY_TV_OPTIONS)
                .apply {
                    val item = actionsMyTV.coverContent
                    // Only recording and series-recording covers add recording fields, and other
                    // covers send the bare MY_TV_OPTIONS event. The list name is the localized
                    // section title, so AVAILABLE_RECORDINGS gives the text of
                    // menu_mytv_finished_recordings.
                    if (item.isRecordingType() || item.isRecordingSeriesType()) {
                        setRecordingError(
                            item.toPVRRecording(),
                            actionsMyTV.sectionType.getSectionTitleResId()
                        )
                    }
                }
                .build()
        )
    }

    override fun trackRecordingError(
        exception: ApiException,
        PVRActionType: PvrAction,
        recordingSchedule: PVRRecordingSchedule,
        sectionTitle: String?
    ) {
        // This is the same MY_TV_ACTION event as trackRecordingAction, with the exception added so
        // the failure is sent along with the action label.
        analyticsGlobal.track(
            AnalyticsEventBuilder()
                .setEvent(AnalyticsEvent.MY_TV_ACTION)
                .setRecordingError(
                    recordingSchedule = recordingSchedule,
                    listName = sectionTitle,
                    actionType = PVRActionType.getActionLabel(),
                    exception = exception
                )
                .build()
        )
    }

    override fun openMyTV() {
        analyticsGlobal.track(
            AnalyticsEventBuilder()
                .setActivity(activity)
                .setEvent(AnalyticsEvent.MY_TV)
                .build()
        )

        // Here the load is tracked with no section name, while openSection passes the enum name,
        // such as "FAVORITE".
        AnalyticsTracker.trackMyTvLoad(null)
    }

    override fun cancelRecording(
        recordingSchedule: PVRRecordingSchedule,
        scope: CoroutineScope
    ) {
        AnalyticsTracker.trackProtectRecording(recordingSchedule, scope)
    }

    override fun openSection(sectionType: SectionType) {
        analyticsGlobal.track(
            AnalyticsEventBuilder()
                .setEvent(AnalyticsEvent.MY_TV)
                .setContentTitle(sectionType.getSectionTitle())
                .build()
        )
        AnalyticsTracker.trackMyTvLoad(sectionType.name)
    }

    override fun trackRecordingAction(
        PVRActionType: PvrAction,
        recordingSchedule: PVRRecordingSchedule,
        sectionTitle: String?
    ) {
        analyticsGlobal.track(
            AnalyticsEventBuilder()
                .setEvent(AnalyticsEvent.MY_TV_ACTION)
                .setRecordingError(
                    recordingSchedule = recordingSchedule,
                    listName = sectionTitle,
                    actionType = PVRActionType.getActionLabel()
                )
                .build()
        )
    }

    override fun toggleRecording(
        recordingSchedule: PVRRecordingSchedule,
        isSeries: Boolean,
        scope: CoroutineScope
    ) {
        AnalyticsTracker.trackCancelRecordingFlag(recordingSchedule, isSeries, scope)
    }
}

/*
 * Turns a live schedule into a flow that emits one staff-credits state. The flow is cold: the
 * repository is queried with the schedule's pid only when the flow is collected. The returned
 * related items are matched against the schedule's director and actor pids to build lists of
 * names. A failure result or an empty response yields StaffInfoEmpty instead of an error.
 */
package app.staffinfo

import app.log2.PayTvLogger
import app.relatedcontent.RelatedContentsRepository
import app.staffinfo.StaffInfoState.StaffCreditsLoaded
import app.staffinfo.StaffInfoState.StaffInfoEmpty
import app.tuple.Result
import com.melvero.mca.gvpclient.model.app.LiveSchedule
import com.melvero.mca.gvpclient.model.app.StaffRelatedContent
import com.melvero.mca.gvpclient.model.app.pid
import com.melvero.mca.gvpclient.model.app.log
import com.melvero.mca.gvpclient.model.quadezo.RelatedContentType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

internal class StaffInfoUseCaseImpl(
    private val relatedContentsRepository: RelatedContentsRepository
) : LiveScheduleStateProvider {

    /**
     * Receives a live schedule and returns its staff credits state.
     *
     * @param liveSchedule [LiveSchedule]
     * @return flow with [StaffInfoState]
     */
    override suspend fun provide(liveSchedule: LiveSchedule): Flow<StaffInfoState>  = flow {
        // A null pid becomes an empty string, which is still sent to the repository.
        val channelPid = liveSchedule.pid.orEmpty()

        relatedContentsRepository.getContentRelatedInfo(listOf(channelPid)).let { result ->
            when(result) {
                is Result.Success -> {
                    val staffItems = result.value

                    // Credits are emitted whenever items come back, even if no pid matches and
                    // both lists end up empty.
                    if (staffItems.isNotEmpty()) {
                        val directorsList = ArrayList<String>()
                        val actorsList = ArrayList<String>()

                        // Staffs
                        PayTvLogger.d(liveSchedule.log())

                        // log schedule
                        PayTvLogger.d(liveSchedule.channelId)
                        PayTvLogger.d(liveSchedule.directorPids.toString())
                        PayTvLogger.d(liveSchedule.actorPids.toString())

                        // Names follow the schedule's pid order, and a pid repeated in the
                        // schedule adds its name twice. A pid is skipped when it has no item of
                        // the DIRECTOR type, when its item is not a StaffRelatedContent, or when
                        // the title is missing.
                        for (directorPid in liveSchedule.directorPids) {
                            val director =
                                staffItems.filter { it.type == RelatedContentType.DIRECTOR }
                                    .firstOrNull { it.pid == directorPid } as? StaffRelatedContent
                            director?.staff?.person?.title?.let {
                                directorsList.add(it)
                            }
                        }

                        // Actors are matched the same way, but only against ACTOR items.
                        for (actorPid in liveSchedule.actorPids) {
                            val actor =
                                staffItems.filter { it.type == RelatedContentType.ACTOR }
                                    .firstOrNull { it.pid == actorPid } as? StaffRelatedContent
                            actor?.staff?.person?.title?.let {
                                actorsList.add(it)
                            }
                        }

                        PayTvLogger.d(liveSchedule.pid.orEmpty())
                        PayTvLogger.d("actors = ${actorsList}")
                        PayTvLogger.d("director = ${directorsList}")

                        emit(StaffCreditsLoaded(directorsList, actorsList))
                    } else emit(StaffInfoEmpty)
                }

                is Result.Failure -> {
                    // A failure result is logged and mapped to the empty state rather than thrown.
                    PayTvLogger.e("Staff related content not found: ${result.error.message}")
                    emit(StaffInfoEmpty)
                }
            }
        }
    }
}

/*
 * Builds the channel line-up for playback. The subscribed line-up is fetched once through
 * LineUpFetcher. With a non-empty external line-up, each external item is replaced by the fetched
 * item with the same channel id. That item takes the external item's type and, if it has no
 * programs, the external programs. A TV guide entry is then appended at the end. Otherwise the
 * fetched line-up is returned unchanged.
 */
package player.usecases

import ar.onvideo.R
import app.localization.getFormattedString
import app.log2.PayTvLogger
import com.melvero.mca.gvpclient.model.app.LineUpItem
import com.melvero.mca.gvpclient.model.app.LineUpItemType
import com.melvero.mca.gvpclient.model.app.LiveChannel
import com.melvero.mca.gvpclient.model.app.LiveSchedule
import com.melvero.mca.gvpclient.model.app.hasPrograms
import com.melvero.mca.gvpclient.model.app.isGuideTVFakeChannel
import com.melvero.mca.gvpclient.model.app.log
import com.melvero.mca.go.common.usecases.BaseUseCase
import playback.PlayerScreenMode

internal class PlaybackLineUpUseCaseImpl(
    private val subscribedAndPlayableChannelsWithNowAndUpcomingProgramsUseCase: LineUpFetcher,
) : BaseUseCase(), PlaybackLineUpUseCase {

    override suspend fun resolveLineUpWithPrograms(
        lineUpExternal: List<LineUpItem>?,
        playerScreenMode: PlayerScreenMode
    ): List<LineUpItem> {

        PayTvLogger.d(tag = javaClass.simpleName) { "resolveLineUpWithPrograms: " }
        // Fetched once (none counts as an empty list). It is both the lookup for merging and the result when no external line-up
        // is given.
        val lineUpInternal = subscribedAndPlayableChannelsWithNowAndUpcomingProgramsUseCase().orEmpty()
        PayTvLogger.d(tag = javaClass.simpleName) { "channels from map: ${lineUpInternal.size}" }
        PayTvLogger.d(tag = javaClass.simpleName) { "channels from lineup: ${lineUpExternal?.size}" }

        // Both a null and an empty external list go to the else branch, so no guide entry is added
        // there.
        if (!lineUpExternal.isNullOrEmpty()) {
            val finalTelevisionLineUp = mutableListOf<LineUpItem>()
            for (source in lineUpExternal) {

                // The first fetched item with the same channel id wins; with no match, the
                // external item itself is kept in its place.
                val target = lineUpInternal.find { it.liveChannel.id == source.liveChannel.id } ?: source

                // This writes onto the found object, not a copy, so the external type overrides
                // the fetched one.
                target.lineUpItemType = source.lineUpItemType

                // External programs are only a fallback; a fetched channel that already has
                // programs keeps them.
                if (!target.liveChannel.hasPrograms()) {
                    PayTvLogger.d(tag = javaClass.simpleName) { "added programs for ${target.liveChannel.getChannelTitle()} : ${source.liveChannel.programs.joinToString { it.log() }}" }
                    target.liveChannel.programs = source.liveChannel.programs
                }
                finalTelevisionLineUp.add(target)
            }
            val finalTelevisionLineUpWithGuia = finalTelevisionLineUp.toMutableList()
            // Never null here, since the merged list has one item per external item and that list
            // is non-empty.
            val firstChannel = finalTelevisionLineUpWithGuia.firstOrNull()
            // Appends a fake TV guide entry unless the line-up already starts with one
            if (firstChannel?.liveChannel != null && !firstChannel.liveChannel.isGuideTVFakeChannel()) {
                val guiaText = getFormattedString(R.string.autoplay_guia_tv_link)
                // The channel and its single schedule use fixed negative ids, and both carry the
                // localized guide text as title and name.
                val fakeLiveChannel = LiveChannel(
                    _id = -99,
                    _title = guiaText,
                )
                fakeLiveChannel.programs = arrayListOf(
                    LiveSchedule(_id = -999, name = guiaText)
                )
                val fakeLineUpItem = LineUpItem(
                    liveChannel = fakeLiveChannel,
                    isImplicit = false,
                    isAutomaticSwitch = false,
                    lineUpItemType = LineUpItemType.NONE
                )
                // The guide entry always goes after every merged channel.
                finalTelevisionLineUpWithGuia.add(fakeLineUpItem)
            }
            PayTvLogger.d(tag = javaClass.simpleName) { "finalTelevisionLineUp from lineup(${finalTelevisionLineUpWithGuia.size}) ${finalTelevisionLineUpWithGuia.toList().log()}" }

            // Returns a read-only copy, so later changes to the working list cannot reach the
            // caller.
            return finalTelevisionLineUpWithGuia.toList()
        } else {
            PayTvLogger.d(tag = javaClass.simpleName) { "finalTelevisionLineUp from map(${lineUpInternal.size}) ${lineUpInternal.log()}" }
        }
        return lineUpInternal
    }

}

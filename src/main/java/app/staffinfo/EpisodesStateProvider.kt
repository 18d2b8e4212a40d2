/*
 * Declares a source that streams episode states for a content id.
 */
package app.staffinfo

import kotlinx.coroutines.flow.Flow

interface EpisodesStateProvider {
    suspend fun provide(
        contentId: Long,
        fromVoDDetail: Boolean
    ): Flow<EpisodesState>
}

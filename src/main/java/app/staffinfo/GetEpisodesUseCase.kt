/*
 * Declares loading one season's episodes into an EpisodesState, keeping an optional current
 * episode.
 */
package app.staffinfo

import com.melvero.mca.gvpclient.model.CurrentEpisode
import com.melvero.mca.gvpclient.model.quadezo.QuadezoGenericCatalogItem

interface GetEpisodesUseCase {
    suspend fun execute(
        season: QuadezoGenericCatalogItem,
        currentEpisode: CurrentEpisode?
    ): EpisodesState
}

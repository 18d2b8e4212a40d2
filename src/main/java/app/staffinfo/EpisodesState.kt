/*
 * Defines the closed set of states an episode listing can be in: two stateless cases, Unavailable
 * and Empty, and three cases that carry a season list, an episode list or an update notice.
 * Because the class is sealed, a when over it can cover every case. The data cases compare field
 * by field in equals and hashCode, so two states holding equal data compare equal.
 */
package app.staffinfo

import app.downloads2.CatalogItemModel
import com.melvero.mca.gvpclient.model.CurrentEpisode
import com.melvero.mca.gvpclient.model.quadezo.QuadezoGenericCatalogItem

sealed class EpisodesState {
    object Unavailable : EpisodesState()
    object Empty : EpisodesState()
    /**
     * Carries the season list and the selected season, which may be null; since list is a mutable
     * ArrayList, its equality and hash follow any later change to its contents.
     */
    class SetSeasonsState(
        val list: java.util.ArrayList<QuadezoGenericCatalogItem>,
        val currentSeason: QuadezoGenericCatalogItem?) : EpisodesState() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SetSeasonsState) return false

            if (list != other.list) return false
            if (currentSeason != other.currentSeason) return false

            return true
        }

        override fun hashCode(): Int {
            var result = list.hashCode()
            // A null currentSeason hashes to 0, the same result the explicit ?: 0 gives in
            // SetEpisodesState.
            result = 31 * result + currentSeason.hashCode()
            return result
        }

        override fun toString(): String {
            return "SetSeasonsState(list=$list, currentSeason=$currentSeason)"
        }
    }

    /**
     * Holds the episodes to show, with the current episode and season passed through unchanged;
     * List.equals compares episodeList element by element and in order.
     */
    class SetEpisodesState(
        val episodeList: List<CatalogItemModel>,
        val currentEpisode: CurrentEpisode?,
        val season: QuadezoGenericCatalogItem?) : EpisodesState() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SetEpisodesState) return false

            if (episodeList != other.episodeList) return false
            if (currentEpisode != other.currentEpisode) return false
            if (season != other.season) return false

            return true
        }

        override fun hashCode(): Int {
            var result = episodeList.hashCode()
            result = 31 * result + (currentEpisode?.hashCode() ?: 0)
            result = 31 * result + (season?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "SetEpisodesState(episodeList=$episodeList, currentEpisode=$currentEpisode, season=$season)"
        }
    }

    /**
     * Both fields are non-null, so equals and hashCode need no null handling here.
     */
    class UpdateDataAvailableState(val simpleItem: QuadezoGenericCatalogItem,
                                   val contentPid: String) : EpisodesState() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is UpdateDataAvailableState) return false

            if (simpleItem != other.simpleItem) return false
            if (contentPid != other.contentPid) return false

            return true
        }

        override fun hashCode(): Int {
            var result = simpleItem.hashCode()
            result = 31 * result + contentPid.hashCode()
            return result
        }

        override fun toString(): String {
            return "UpdateDataAvailableState(simpleItem=$simpleItem, contentPid=$contentPid)"
        }
    }
}

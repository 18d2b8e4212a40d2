package app.user2

import app.user.EpisodeResult
import app.user.UserRepository
import app.usecase.user.UserTimestampUseCase
import com.melvero.mca.gvpclient.model.CurrentEpisode
import com.melvero.mca.gvpclient.model.UserTimestampType
import org.koin.core.KoinComponent

/**
 * Gestor singleton que mantiene en memoria los episodios en curso del usuario
 * (current episodes) y su timestamp asociado, delegando la comprobación de
 * cambios en el timestamp al [UserTimestampUseCase] de dominio.
 */
object UserContentManager : KoinComponent {

    private var cachedEpisodes: List<CurrentEpisode>? = null

    private var cachedTimestamp: Long = 0

    /**
     * Clears both the timestamp and the cached list, so the next read starts from zero.
     */
    fun reset() {
        resetTimestamp()
        clearCachedEpisodes()
    }

    private fun clearCachedEpisodes() {
        cachedEpisodes = null
    }

    private suspend fun fetchCurrentEpisodes(timestamp: Long): List<CurrentEpisode>? {
        // The timestamp is stored only once the list has come back, so a fetch that throws or
        // gives nothing is made again on the next read.
        val repository = getKoin().get<UserRepository>()
        cachedEpisodes = repository.getCurrentEpisodes()
        if (cachedEpisodes != null) cachedTimestamp = timestamp
        return cachedEpisodes
    }

    @JvmStatic
    fun resetTimestamp() {
        cachedTimestamp = 0
    }

    suspend fun getUserCurrentEpisodes(): List<CurrentEpisode> {
        val useCase = getKoin().get<UserTimestampUseCase>()
        val episodeResult = useCase.checkUserTimestampByType(cachedTimestamp, UserTimestampType.TAGS)
        // On Unavailable, cached episodes are reused. A fetch with the current timestamp happens
        // only when nothing is cached.
        val episodes: List<CurrentEpisode>? = when (episodeResult) {
            is EpisodeResult.Updated -> fetchCurrentEpisodes(episodeResult.timestamp)
            is EpisodeResult.Unchanged -> cachedEpisodes
            is EpisodeResult.ErrorResult -> cachedEpisodes ?: fetchCurrentEpisodes(cachedTimestamp)
        }
        // A null list becomes empty, so callers never receive null.
        return episodes ?: emptyList()
    }

}

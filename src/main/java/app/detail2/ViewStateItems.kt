/*
 * Extensions that pull BFFItems out of a DetailState and return null whenever the state is not the
 * matching success type.
 */
package app.detail2

import com.melvero.mca.gvpclient.model.bff.BFFItem

/**
 * Takes the first episode whose pid matches, so any later duplicates are ignored; it returns null
 * if none matches.
 */
fun DetailState.findEpisodeByPid(pid: String): BFFItem? =
    (this as? DetailState.SuccessSeriesDataState)
        ?.episodes
        ?.firstOrNull { it.bffItem.pid == pid }
        ?.bffItem

fun DetailState.getMovieBffItem(): BFFItem? =
    (this as? DetailState.SuccessMovieDataState)
        ?.movieItem

fun DetailState.getSeriesBffItem(): BFFItem? =
    (this as? DetailState.SuccessSeriesDataState)
        ?.seriesItem

fun DetailState.getBffItem(): BFFItem? =
    when (this) {
        is DetailState.SuccessMovieDataState -> getMovieBffItem()
        is DetailState.SuccessSeriesDataState -> getSeriesBffItem()
        else -> null
    }

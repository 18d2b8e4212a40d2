package app.catalog3

import androidx.lifecycle.LiveData
import app.detail2.DetailState
import app.detail2.Send2TvState
import app.send2tv.Send2TvInfo

/**
 * Call setCastDataState first; it also starts cast event delivery.
 */
interface CastViewModel {
    fun setCastDataState(dataState: LiveData<DetailState>)
    val castState: LiveData<Send2TvState>
    fun buildPlayerState(): Send2TvInfo
    /**
     * Stops cast event delivery; repeated calls do nothing more.
     */
    fun unregisterEvents()
}

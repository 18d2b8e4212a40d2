/*
 * Declares how playback resume items are read and saved by item id. Each suspend call returns a
 * Result holding either a GVPSessionError or the value.
 */
package app.resume

import app.tuple.Result
import com.melvero.mca.gvpclient.model.GVPSessionError
import com.melvero.mca.gvpclient.model.interfaces.ResumeItem
import com.melvero.mca.gvpclient.model.type.ItemType

interface ResumeRepository {
    suspend fun getResumeItem(itemId: Long): Result<GVPSessionError, ResumeItem>
    suspend fun fetchResumeItem(itemId: Long): Result<GVPSessionError, ResumeItem>
    /**
     * Unlike saveResumeTime, this save also takes an item type, and it takes subtitleCode as a
     * String rather than an Int.
     */
    suspend fun saveResumeWithTracks(
        itemId: Long,
        itemType: ItemType,
        resumeTime: Int,
        audioCode: String,
        subtitleCode: String
    ): Result<GVPSessionError, Boolean>
    suspend fun saveResumeTime(
        itemId: Long,
        resumeTime: Int,
        audioCode: String,
        subtitleCode: Int
    ): Result<GVPSessionError, Boolean>

    fun reset()
}

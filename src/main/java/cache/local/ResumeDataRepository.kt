/*
 * Declares storage of resume data as a map keyed by string, plus a last sync timestamp. Saving
 * takes a nullable timestamp and returns a map.
 */
package cache.local

import com.melvero.mca.gvpclient.model.ItemResumeData
import java.util.HashMap

interface ResumeDataRepository {
    suspend  fun getResumeData(): HashMap<String, ItemResumeData>
    suspend fun saveResumeData(timestamp: Long?, resumeDataList: List<ItemResumeData>): HashMap<String, ItemResumeData>
    suspend  fun getLastSyncTimestamp(): Long
    fun clearResumeData()
    fun resetResumeData()
}

/*
 * Keeps item resume data in memory keyed by the item id's string form, plus a last-sync timestamp.
 * saveResumeData merges new entries over existing ones and returns the same live map that
 * getResumeData hands out.
 */
package cache.local

import com.melvero.mca.gvpclient.model.ItemResumeData
import com.melvero.mca.gvpclient.model.ResumeData

class ResumeDataCache : ResumeDataRepository {

    private var lastSyncTimestamp = 0L
    private var pendingTimestamp = 0L

    private val resumeItems = HashMap<String, ItemResumeData>()
    private val resumeDataById = HashMap<Long, ResumeData>()

    /**
     * Only zeroes the timestamps; stored resume entries stay until resetResumeData.
     */
    override fun clearResumeData() {
        lastSyncTimestamp = 0L
        pendingTimestamp = 0L
    }

    override suspend fun getLastSyncTimestamp(): Long = lastSyncTimestamp

    override suspend fun saveResumeData(
        timestamp: Long?,
        resumeDataList: List<ItemResumeData>
    ): HashMap<String, ItemResumeData> {
        // A null timestamp keeps the previous sync time while the list is still merged.
        timestamp?.let { lastSyncTimestamp = it }
        for (resumeData in resumeDataList) {
            resumeItems[resumeData.itemId.toString()] = resumeData
        }
        return resumeItems
    }

    override suspend fun getResumeData(): HashMap<String, ItemResumeData> = resumeItems

    override fun resetResumeData() {
        resumeItems.clear()
        resumeDataById.clear()
    }
}

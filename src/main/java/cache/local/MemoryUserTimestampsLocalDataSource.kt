/*
 * Holds one nullable UserTimestamps value in memory, together with the wall-clock time of its last
 * save. Every method takes the same mutex, so saves, clears and reads are serialized.
 */
package cache.local

import app.log2.PayTvLogger as Log
import app.util.intMinutesToMillis
import com.melvero.mca.gvpclient.model.UserTimestamps
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

internal class MemoryUserTimestampsLocalDataSource : UserTimestampsStore {
    private var timestamps: UserTimestamps? = null
    private val mutex = Mutex()
    /**
     * The value is -1 until the first save or clear. clearTimestamps sets it to 0 and
     * saveTimestamps sets it to the current time, so -1 means never touched.
     */
    private var timestampMillis: Long = -1

    override suspend fun clearTimestamps() {
        mutex.withLock {
            timestamps = null
            timestampMillis = 0L
        }
    }

    override suspend fun saveTimestamps(userTimestamps: UserTimestamps?) {
        mutex.withLock {
            Log.debug(TAG, "saveTimestamps $userTimestamps")
            Log.debug(TAG, "old saveTimestamps $this")
            // Uses System.currentTimeMillis directly, and saving null still records the time.
            timestampMillis = System.currentTimeMillis()
            timestamps = userTimestamps
        }
    }

    override suspend fun getTimestamps() : UserTimestamps? = mutex.withLock {
        Log.debug(TAG, "getTimestamps $timestamps")
        return timestamps
    }

    override suspend fun getSyncTimestamp(): Long = mutex.withLock {
        return timestampMillis
    }

    companion object {
        private const val TAG = "MemoryUserTimestampsLocalDataSource"

        /**
         * One minute, converted to milliseconds with intMinutesToMillis.
         */
        val cacheDuration: Long = 1.intMinutesToMillis()
    }
}

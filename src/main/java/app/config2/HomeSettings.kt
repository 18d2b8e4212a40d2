/*
 * Reads home-screen values from the key values and global defaults, using fallbacks when they are
 * missing.
 */
package app.config2

import app.SessionFacade
import com.melvero.mca.gvpclient.model.UserTimestampType

interface HomeSettings {
    fun getHomeCarouselContents(): Int = SessionFacade.getAndroidKeyValues()?.defaultSettings?.homeCarouselContents ?: -1

    fun getHomeCarouselNumber(): Int = SessionFacade.getAndroidKeyValues()?.defaultSettings?.homeCarouselNumber ?: -1

    fun getComplexCollectionContents(): Int = SessionFacade.getAndroidKeyValues()?.defaultSettings?.complexCollectionContents ?: -1

    /**
     * Entries that parse to UNKNOWN are dropped; if none remain, or the setting is missing, the
     * default types are used instead.
     */
    fun getHomeCacheTimestamps(): List<UserTimestampType> =
        SessionFacade.getGlobal()?.defaultSettings?.homeCacheTimestamps?.let { value ->
            parseTimestampTypes(value).filter { it != UserTimestampType.UNKNOWN }.takeIf {
                it.isNotEmpty()
            } ?: getDefaultTimestampTypes()
        } ?: getDefaultTimestampTypes()

    /**
     * Any nonzero value below 2000, including a negative one, becomes 2000, so 500 gives 2000; 0
     * and a missing value both give 0.
     */
    fun getSlideshowFocusMovementTimeout(): Long =
        SessionFacade.getAndroidKeyValues()?.defaultSettings?.slideshowFocusMovementTimeout?.let { data ->
            if (data < 2000 && data != 0L) 2000 else data
        } ?: 0L
}

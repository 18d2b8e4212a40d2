package app.config2

import app.SessionFacade
import app.config3.BufferingTimesParser

interface AnalyticsConfig {
    /**
     * Defaults to 100 unless key values or global config supply a non-negative batch size.
     */
    val defaultBatchSize get() = clampBatchSize(100)
    /**
     * 24 * 60 * 60 = 86400 is the default before any override is applied.
     */
    val defaultTimeLimit get() = clampTimeLimit(24 * 60 * 60)

    // Key values first, then the global config; a missing or negative value falls back to [size].
    fun clampBatchSize(size: Int): Int = BufferingTimesParser.firstValidOfTwo<Int>(
        { SessionFacade.getAndroidKeyValues()?.analytics?.analyticsBatchSize },
        { SessionFacade.getGlobalConfig()?.analytics?.analyticsBatchSize },
        { value -> value != -1 && value >= 0 },
        size
    )

    // Key values first, then the global config; a missing or negative value falls back to [limit].
    fun clampTimeLimit(limit: Int): Int = BufferingTimesParser.firstValidOfTwo<Int>(
        { SessionFacade.getAndroidKeyValues()?.analytics?.analyticsBatchTimeLimit },
        { SessionFacade.getGlobalConfig()?.analytics?.analyticsBatchTimeLimit },
        { value -> value != -1 && value >= 0 },
        limit
    )
}

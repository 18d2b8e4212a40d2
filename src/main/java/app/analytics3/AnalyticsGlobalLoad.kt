/*
 * Mutable record of one load: its start or end status, whether the view succeeded or failed, a
 * request id and start and end times in milliseconds.
 */
package app.analytics3

data class AnalyticsGlobalLoad(
    var status: LoadStatus = LoadStatus.UNDEFINED,
    var bffEnabled: Boolean = false,
    var viewStatus: ViewStatus = ViewStatus.UNDEFINED,
    var requestId: String = "",
    var starTimeInMillis: Long = 0,
    var endTimeInMillis: Long = 0
) {
    /**
     * UNDEFINED, the default, carries an empty string as its value.
     */
    enum class LoadStatus(val value: String) {
        START("START"),
        END("END"),
        UNDEFINED("")
    }

    enum class ViewStatus(val value: String) {
        SUCCESS("SUCCESS"),
        ERROR("ERROR"),
        UNDEFINED("")
    }
}

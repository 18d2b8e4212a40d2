package tracking

import app.youbora.YouboraSettings

/**
 * Holds the playback trackers' configuration, rebuilt from the app configuration at each start-up.
 */
object TrackerConfigurator {

    var config: YouboraSettings? = null
        private set

    fun updateConfig(settings: YouboraSettings) {
        config = settings
    }
}

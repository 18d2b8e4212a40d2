package app.config2

import app.SessionFacade

/**
 * Both values fall back to 0 when playlist config is missing, and neither applies a range check.
 */
interface PlaylistConfig {

    /**
     * Max contents to fetch per page
     */
    val maxContentsPerPage: Int
        get() = SessionFacade.global?.playlists?.maxContentsPerPage ?: 0

    /**
     *  Time in milliseconds that user has to wait after requesting a channel until the next request can be made
     */
    val playlistZappingTime: Int
        get() = SessionFacade.global?.playlists?.playlistZappingTime ?: 0
}

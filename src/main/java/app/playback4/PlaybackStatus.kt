package app.playback4

/**
 * enum class to indicate the status of a playback request
 */
@Suppress( "unused" )
enum class PlaybackStatus {
    /**
     * Default state
     */
    Unkwnow,

    /**
     * The state after fetching the [com.melvero.mca.gvpclient.model.app.EpgContent] if it's playable
     */
    Allowed,

    /**
     * When no internet connection
     */
    NoDataPlayError,

    /**
     * When the EpgContent [com.melvero.mca.gvpclient.model.app.EpgContent]
     * doesn't allow WIFI
     */
    WifiPlayError,

    /**
     * When the EpgContent [com.melvero.mca.gvpclient.model.app.EpgContent]
     * doesn't allow Mobile network
     */
    MNPlayError,

    /**
     * When the EpgContent [com.melvero.mca.gvpclient.model.app.EpgContent]
     * doesn't allow WIFI and mobile network
     */
    WifiAndMNPlayError,

    /**
     * When the epg content is blacklisted
     */
    BlackoutTargetPlayError,

    /**
     * When the epg content is inside a blacklisted area
     */
    BlackoutAreaPlayError,

    /**
     * When the content is being played on another tv
     */
    Send2TVPlayError,
}

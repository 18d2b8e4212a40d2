package app.playback4

/**
 * Get if the playback status indicates that the epg content is inside a blacklisted area
 */
fun PlaybackStatus.isBlackoutArea() : Boolean
        = this == PlaybackStatus.BlackoutAreaPlayError

/**
 * Get if the playback status indicates that the epg content is blacklisted
 */
fun PlaybackStatus.isBlackoutTarget() : Boolean
        = this == PlaybackStatus.BlackoutTargetPlayError


/**
 * Get if the playback status indicates that it is blackout for any reason
 */
fun PlaybackStatus.isBlackedOut() : Boolean
        = isBlackoutTarget() || isBlackoutArea() || isWifiAndMobile()

/**
 * Get if the playback status indicates that it isn't available for mobile networks
 */
fun PlaybackStatus.isMobileNetwork() : Boolean
        = this == PlaybackStatus.MNPlayError

/**
 * Get if the playback status indicates that it can be played for any source
 */
fun PlaybackStatus.isPlayable() : Boolean
        = this == PlaybackStatus.Allowed || this == PlaybackStatus.NoDataPlayError

/**
 * Get if the playback status indicates that it isn't available in any wireless network
 */
fun PlaybackStatus.isWifiAndMobile() : Boolean
        = this == PlaybackStatus.WifiAndMNPlayError

/**
 * Get if the playback status indicates that it isn't available for wifi
 */
fun PlaybackStatus.isWifi() : Boolean
        = this == PlaybackStatus.WifiPlayError

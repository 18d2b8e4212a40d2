package com.melvero.mca.gvpclient.model.config

/**
 * The kind of playback that a unique-profile stream is picked for.
 */
enum class UniqueProfileType {
    LIVE,
    VOD,
    CATCHUP
}

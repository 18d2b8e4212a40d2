package com.melvero.mca.gvpclient.model.interfaces

/**
 * An item that the recommendation engine (torderix) returns: the track id to report back with.
 */
interface TordeRixItem {
    val trackID: String?
}

package com.melvero.mca.gvpclient.model.app

import com.melvero.mca.gvpclient.model.bff.BFFHomeZone
import com.melvero.mca.gvpclient.model.bff.type.BFFHomeZoneResult
import com.melvero.mca.gvpclient.model.type.HomeZoneResult
import com.melvero.mca.gvpclient.model.type.toHomeZoneResult

import app.connectivity.ConnectionData

/**
 * Returns a new HomeZone and leaves the receiver unchanged.
 */
fun HomeZone.setConnectionData(connectionData: ConnectionData) =
        HomeZone(result, lastUserUpdate, connectionData)

fun BFFHomeZone.toHomeZone(): HomeZone {
    val result = toHomeZoneResult(BFFHomeZoneResult.fromString(this.result))
    // A missing date becomes 0 when the result is DISABLED and -1 otherwise, so the two cases can
    // be told apart.
    val lastUserUpdate = this.lastUserUpdate ?: if (result == HomeZoneResult.DISABLED) {
        DISABLED_VALID_DATE
    } else {
        NO_VALID_DATE
    }
    return HomeZone(result, lastUserUpdate)
}

//No valid userUpdate date constant
const val NO_VALID_DATE = -1L
const val DISABLED_VALID_DATE = 0L

/**
 * Whether home-blocked content may play: the user is at home, or the home zone check is disabled.
 */
val HomeZone.isInHomeZone: Boolean
    get() = result != HomeZoneResult.OUT_OF_HOME

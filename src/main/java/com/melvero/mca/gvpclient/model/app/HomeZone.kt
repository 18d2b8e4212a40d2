/*
 * Home zone state: the result, the last user update time (NO_VALID_DATE by default) and optional
 * connection data.
 */
package com.melvero.mca.gvpclient.model.app

import com.melvero.mca.gvpclient.model.type.HomeZoneResult

import app.connectivity.ConnectionData

data class HomeZone(val result: HomeZoneResult,
                    val lastUserUpdate: Long = NO_VALID_DATE,
                    val connectionData: ConnectionData? = null)

package com.melvero.mca.gvpclient.model

/**
 * A place on earth, in degrees, as the home-zone check sends it.
 */
data class Location(val latitude: Double, val longitude: Double)

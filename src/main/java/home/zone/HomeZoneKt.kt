/*
 * Adds home-zone checks to HomeZone2 and maps a nullable HomeZoneResult onto it.
 */
@file:JvmName("HomeZoneKt")

package home.zone

import com.melvero.mca.gvpclient.model.type.HomeZoneResult

fun HomeZone2.isAtHome() = this == HomeZone2.AT_HOME

fun HomeZone2.isInHomeZone() = isAtHome()

val HomeZone2.isHomeZone: Boolean
  get() = isAtHome()

/**
 * Null or any non-AT_HOME result gives OUT_OF_HOME.
 */
fun HomeZoneResult?.toHomeZone() =
  if (this == HomeZoneResult.AT_HOME) {
    HomeZone2.AT_HOME
  } else {
    HomeZone2.OUT_OF_HOME
  }

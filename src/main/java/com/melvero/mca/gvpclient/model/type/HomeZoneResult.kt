package com.melvero.mca.gvpclient.model.type

import com.melvero.mca.gvpclient.model.bff.type.BFFHomeZoneResult

/**
 * Whether the user is connected from the home zone (at home, out of home), or the check is disabled.
 */
enum class HomeZoneResult {
    AT_HOME,
    OUT_OF_HOME,
    DISABLED
}

fun toHomeZoneResult(result: BFFHomeZoneResult): HomeZoneResult = when (result) {
    BFFHomeZoneResult.AT_HOME -> HomeZoneResult.AT_HOME
    BFFHomeZoneResult.OUT_HOME -> HomeZoneResult.OUT_OF_HOME
    BFFHomeZoneResult.DISABLED -> HomeZoneResult.DISABLED
}

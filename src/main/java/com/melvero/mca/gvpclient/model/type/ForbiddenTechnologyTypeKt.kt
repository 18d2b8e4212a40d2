@file:JvmName("ForbiddenTechnologyTypeKt")

package com.melvero.mca.gvpclient.model.type

/**
 * True only for 2 or 3; 0 and unmatched values give false.
 */
fun Int.isDataForbidden() = this == ForbiddenTechnologyType.MN.value || this == ForbiddenTechnologyType.MN_AND_WIFI.value

fun Int.isWifiForbidden() = this == ForbiddenTechnologyType.WIFI.value || this == ForbiddenTechnologyType.MN_AND_WIFI.value

/** Forbidden on both Wi-Fi and the mobile network: the content can't be played on this device at all. */
fun ForbiddenTechnologyType?.isTotalBlocked(): Boolean = this == ForbiddenTechnologyType.MN_AND_WIFI

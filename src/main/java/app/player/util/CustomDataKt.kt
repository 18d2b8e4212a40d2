/*
 * Builds a custom-data string: with params present, key, operator and country fields are appended
 * to the raw data and Base64-encoded; without params the raw data is returned unencoded.
 */
@file:JvmName("CustomDataKt")

package app.player.util

import android.util.Base64
import app.logging.AppLog
import app.media.CustomDataSource

internal fun CustomDataSource.buildCustomData(): String {
    if(params() != null) {
        val operatorId = params()?.operatorId()
        val countryId = params()?.countryId()
        val keyId = params()?.keyId() ?: ""
        val rawCustomData = rawData() + "|keyid=" + keyId + "|operatorID=" + operatorId + "|countryID=" + countryId
        // NO_WRAP keeps the Base64 output on a single line.
        val newCustomData = Base64.encodeToString(rawCustomData.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)
        AppLog.d { "PlayerSim: customDataSource modified: ${newCustomData}" }
        return newCustomData
    }
    else {
        AppLog.d  { "PlayerSim: customDataSource not modified <${rawData()}>" }
        return rawData() ?: ""
    }

}

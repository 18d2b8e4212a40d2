/*
 * Top-level helpers that turn a raw timestamp-type string into UserTimestampType values, with
 * RIGHTS as the default.
 */
package app.config2

import com.melvero.mca.gvpclient.model.UserTimestampType

fun getDefaultTimestampTypes() = getRightsTimestampTypes()

fun parseTimestampTypes(rawTimestampTypes: String) = splitTimestampTypes(rawTimestampTypes)

private fun getRightsTimestampTypes() = listOf(UserTimestampType.RIGHTS)

/**
 * Duplicate raw entries collapse before mapping, and the entries are not trimmed.
 */
private fun splitTimestampTypes(rawTimestampTypes: String) =
    rawTimestampTypes
        .split(",")
        .toSet()
        .map { UserTimestampType.fromString(it) }

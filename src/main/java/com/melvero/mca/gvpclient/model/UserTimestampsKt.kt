/*
 * Reads one timestamp by category, giving 0 when the value is absent.
 */
@file:JvmName("UserTimestampsKt")

package com.melvero.mca.gvpclient.model

fun UserTimestamps.getUserTimestampByType(type: UserTimestampType): Long {
    return when (type) {
        UserTimestampType.PINS -> pins ?: 0L
        UserTimestampType.RECORDINGS -> recordings ?: 0L
        UserTimestampType.RIGHTS -> rights ?: 0L
        UserTimestampType.SERVICES -> services ?: 0L
        UserTimestampType.TAGS -> tags ?: 0L
        UserTimestampType.RESUMES -> resumes ?: 0L
        // UNKNOWN has no field, so it always yields 0.
        UserTimestampType.UNKNOWN -> 0L
    }
}

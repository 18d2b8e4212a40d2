@file:JvmName("BFFEmissionKt")

package com.melvero.mca.gvpclient.model.bff.type

import app.util.TimeFormatter

import com.melvero.mca.gvpclient.model.app.Emission

fun BFFEmission.getEmissionDate(): String {
    // An end of 0 means no end time, so only the formatted start is shown.
    return if (this.end != 0L) {
        "${TimeFormatter.formatDateTime(this.start)}-${TimeFormatter.formatTime(this.end)}".lowercase()
    }
    else {
        TimeFormatter.formatDateTime(this.start).lowercase()
    }
}

/**
 * Null in, null out.
 */
fun BFFEmission?.toEmission() = this?.let { Emission(this.start, this.end) }

fun List<BFFEmission>?.toEmission() = this?.let { it.map { it.toEmission() } }

/*
 * Extensions that turn a BFFEmission into lowercase display text through TimeFormatter, or into
 * the app-level Emission; null receivers come back as null.
 */
@file:JvmName("BFFEmissionKt")

package com.melvero.mca.gvpclient.model.bff.type

import app.util.TimeFormatter

import com.melvero.mca.gvpclient.model.app.Emission

fun BFFEmission.getEmissionDate(): String {
    return with(TimeFormatter) {
        // An end of zero counts as absent, so only the start date-time is shown, with no trailing
        // range.
        if (this@getEmissionDate.end != 0L) {
            "${this@getEmissionDate.start.formatDateTime()}-${this@getEmissionDate.end.formatTime()}".lowercase()
        }
        else {
            this@getEmissionDate.start.formatDateTime().lowercase()
        }
    }
}

fun BFFEmission?.toEmission() = this?.let { Emission(this.start, this.end) }

fun List<BFFEmission>?.toEmission() = this?.let { it.map { it.toEmission() } }

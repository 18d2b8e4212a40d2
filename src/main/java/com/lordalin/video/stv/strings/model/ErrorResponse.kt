/*
 * Carries an HTTP status, or -1 for transport failures, plus an optional message.
 */
package com.lordalin.video.stv.strings.model

import java.io.Serializable

internal data class ErrorResponse(
    private val error: String = "",
    val code: Int
) : Serializable

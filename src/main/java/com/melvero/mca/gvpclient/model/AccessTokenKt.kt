/*
 * Treats a token as expired once fewer than 60 seconds remain before its expiration.
 */
@file:JvmName("AccessTokenKt")

package com.melvero.mca.gvpclient.model

import app.SessionFacade

private const val TOKEN_EXPIRATION_MARGIN_SECS: Int = 60 // 60 seconds

fun AccessToken.isExpired() : Boolean {
    // With an expiration of 1000 and a current time of 950, 1000 < 1010, so the token counts as
    // expired.
    return expiration < SessionFacade.currentTimeSeconds() + TOKEN_EXPIRATION_MARGIN_SECS
}

/*
 * Joins the player's fixed agent text and version with the app's suffix.
 */
@file:JvmName("UserAgentKt")

package app.player.util

import config.AppInfo

internal fun buildUserAgent(version: String): String {
    val firstHalf = "VisualOn OSMP+ Player(Linux;Android) $version"
    return firstHalf + AppInfo.userAgentSuffix()
}

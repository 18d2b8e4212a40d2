/*
 * Holds the display name and package name of an installed app.
 */
package com.lordalin.video.stv.analytics.model

data class AppInstalled (
   val name: String,
   val packageName: String
)

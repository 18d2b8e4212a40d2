/*
 * Lists the player kinds, and each value string is identical to its constant name.
 */
package com.lordalin.video.stv.common.bridge

enum class PlayerType(val value: String) {
  PLAYER_TYPE_TV("PLAYER_TYPE_TV"),
  PLAYER_TYPE_STARTOVER("PLAYER_TYPE_STARTOVER"),
  PLAYER_TYPE_PVR("PLAYER_TYPE_PVR"),
  PLAYER_TYPE_VOD("PLAYER_TYPE_VOD")
}

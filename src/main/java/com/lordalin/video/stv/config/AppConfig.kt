/*
 * Holds fixed app settings and maps integer stream-mode codes to StreamMode, with VOD_AND_LIVE as
 * the fallback.
 */
package com.lordalin.video.stv.config

object AppConfig {
  val environment = "prod"
  val platform = "tvAndroidTv"
  val brand = "examplebrand"
  val host = "nqs.nice264.com"
  val version = "2.1.1"

  enum class StreamMode(val value: Int) {
    DISABLED(0),
    ONLY_VOD(1),
    ONLY_LIVE(2),
    VOD_AND_LIVE(3);

    companion object {
      /**
       * Null or unmatched codes, such as 7, fall back to VOD_AND_LIVE rather than DISABLED.
       */
      fun fromValue(integer: Int?) = values().firstOrNull { it.value == integer } ?: VOD_AND_LIVE
    }
  }
}

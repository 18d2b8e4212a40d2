package com.lordalin.video.stv.common.model

/**
 * GVP VOD Media object
 */
data class VodMedia(
  val audioLanguage: String?,
  val bi: Bi?,
  val content: Content,
  val drmCustomData: String?,
  val drmLicenseServerUrl: String?,
  val externalSubtitle: Subtitle?,
  val externalSubtitles: List<Subtitle>?,
  val hasDolby: Boolean?,
  val hasDolbyAtmos: Boolean?,
  val hasMultipleAudios: Boolean?,
  val hasRestartTv: Boolean?,
  val hasSubtitles: Boolean?,
  val hasToSaveResumeInfo: Boolean?,
  val id: String,
  val name: String?,
  val playerType: String?,
  val shortDescription: String?,
  val url: String?
)

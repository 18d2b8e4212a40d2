/*
 * Describes one subtitle track with mutable fields.
 */
package com.lordalin.video.stv.common.model

data class Subtitle(
    var gvpId :Long,
    var id : String = "",
    var movieId: String = "",
    var url: String ="",
    var language: String = "",
    var dvbLanguage: String = "",
    var name : String =""

)

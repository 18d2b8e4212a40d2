package com.melvero.mca.aura.model

/** A content the assistant answers with: its catalogue pid, title and content type. */
data class Data(
    val pid: String = "",
    val title: String = "",
    val contentType: String = ""
)

package com.melvero.mca.gvpclient.model.app

enum class StorageType(private val value: String) {
    UNKNOWN(""), //Fallback for values the client does not know
    ALERT("alert"),
    WARNING("warning"),
    INFO("info");

    /**
     * toStorageInfo matches this text, so changing it changes parsing.
     */
    fun value() = value
}

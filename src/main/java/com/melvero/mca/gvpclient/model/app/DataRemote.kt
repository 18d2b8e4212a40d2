/*
 * Serializable descriptions of a remote track, each with an index plus either a bitrate or a
 * language and code.
 */
package com.melvero.mca.gvpclient.model.app

import java.io.Serializable

/**
 * The private constructor limits subclasses to the two nested here.
 */
abstract class DataRemote private constructor(val index: Int) : Serializable {
    companion object {
        const val serialVersionUID = 1L
    }

    class VideoDataRemote(index: Int, val bitrate: Int) : DataRemote(index)
    class LanguageDataRemote(index: Int, val language: String, val code: String) : DataRemote(index)
}

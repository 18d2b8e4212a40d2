/*
 * Request body carrying one flag, sent under the JSON key "Playback" and defaulting to true.
 */
package com.melvero.mca.gvpclient.model

import com.google.api.client.util.Key

class Playback {

    @Key("Playback")
    var playback = true

    @Override
    override fun toString(): String {
        return "Playback(" +
                "playback=$playback" +
                ')'
    }
}

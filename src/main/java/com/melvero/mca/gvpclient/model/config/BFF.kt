package com.melvero.mca.gvpclient.model.config

import com.google.api.client.util.Key

class BFF {
    /**
     * Stays false when the BFF_ENABLED key is absent from the config.
     */
    @Key("BFF_ENABLED")
    var bffEnabled = false

    override fun toString(): String {
        return "BFF( bffEnabled=$bffEnabled )"
    }
}

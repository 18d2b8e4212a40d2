package com.melvero.mca.gvpclient.model.config

import com.google.api.client.util.Key

class DialDevices {
    /**
     * Both lists default to empty, so no manufacturer or model name is listed until the config
     * supplies entries.
     */
    @Key("UNSUPPORTED_MANUFACTURER")
    var unsupportedManufacturers: Array<String> = arrayOf()
    @Key("UNSUPPORTED_MODEL_NAME")
    var unsupportedModelNames: Array<String> = arrayOf()
    @Key("ENABLE_GRAPHENE")
    var grapheneEnabled: Boolean = false
    /**
     * Defaults to 1000 when DIAL_POLLING_TIME is absent.
     */
    @Key("DIAL_POLLING_TIME")
    var dialPollingTime: Long = 1000

    override fun toString(): String {
        return "Dial(unsupportedManufacturers=$unsupportedManufacturers, unsupportedModelNames=$unsupportedModelNames, grapheneEnabled=$grapheneEnabled, dialPollingTime=$dialPollingTime )"
    }
}

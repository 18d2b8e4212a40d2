package com.melvero.mca.gvpclient.model.config

import com.google.api.client.util.Key

/**
 * Bound to the numeric config keys 601 and 501. Both flags default to false.
 */
class ForbiddenTechnology {
    @Key("601")
    var tabletAllowed: Boolean = false
    @Key("501")
    var phoneAllowed: Boolean = false
}

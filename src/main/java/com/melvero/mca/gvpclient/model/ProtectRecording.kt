/*
 * Request body whose single flag goes under the JSON key "IsProtected" and starts as false.
 */
package com.melvero.mca.gvpclient.model

import com.google.api.client.util.Key

class ProtectRecording {
    @Key("IsProtected")
    var isProtected = false

    @Override
    override fun toString(): String {
        return "ProtectRecording(" +
                "isProtected=$isProtected" +
                ')'
    }
}

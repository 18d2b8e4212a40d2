/*
 * Maps a token's action text to its action type.
 */
package com.melvero.mca.gvpclient.model

import com.melvero.mca.gvpclient.model.type.AmazonActionType

fun AmazonToken.getActionType() : AmazonActionType {
    // A null or empty action gives NONE; any other text is left to fromString.
    return if (action != null && action.isNotEmpty()) {
        AmazonActionType.fromString(action)
    } else {
        AmazonActionType.NONE
    }
}

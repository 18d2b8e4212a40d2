/*
 * Flattens the two profile request bodies into string maps, with shared top-level key constants,
 * under a fixed Java class name.
 */
@file:JvmName("BFFProfileRequestBodyKt")

package com.melvero.mca.gvpclient.model.bff.requestmodel

import java.util.HashMap

const val NAME_PARAM: String = "name"
const val PROFILE_IMAGE_PID_PARAM: String = "profileImagePid"
const val IS_BLOCKED_PARAM: String = "isBlocked"


fun BFFProfileRequestBody.toHashMap(): HashMap<String, String> {
    val hashMap = hashMapOf<String, String>(NAME_PARAM to this.name)

    // A null pid leaves the key out instead of storing an empty string, so the map has one or two
    // entries.
    this.profileImagePid?.let {
        hashMap[PROFILE_IMAGE_PID_PARAM] = it
    }

    return hashMap
}


fun BFFProfileBlockedRequestBody.toHashMap(): HashMap<String, String> {
    return hashMapOf<String, String>(IS_BLOCKED_PARAM to this.isBlocked.toString())
}

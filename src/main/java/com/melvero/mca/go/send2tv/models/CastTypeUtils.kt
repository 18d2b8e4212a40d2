package com.melvero.mca.go.send2tv.models

import java.util.Locale

/**
 * Case-sensitive match; null or unmatched names give UNKNOWN.
 */
fun fromEventString(name: String?) = CastEventType.values().firstOrNull{ name == it.value} ?: CastEventType.UNKNOWN

/**
 * Parse a String from SEND2TV Framework to return an object defined on [CastErrorType]
 */
fun fromErrorString(name: String?) = if(name != null){
    // Uppercasing makes "error_blackout" match ERROR_BLACKOUT.
    CastErrorType.values().firstOrNull{ name.uppercase(Locale.ROOT) == it.value} ?: CastErrorType.UNKNOWN
}else{
    CastErrorType.UNKNOWN
}

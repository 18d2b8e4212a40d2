package com.melvero.mca.gvpclient.model.type

import com.melvero.mca.gvpclient.model.quadezo.QuadezoCommercializationType

/**
 * The string becomes an QuadezoCommercializationType, and its converted value is then looked up
 * here. A null or unmatched value ends as UNKNOWN.
 */
fun fromQuadezoCommercializationTypeString(quadezoCommercializationTypeStr: String?): CommercializationType  {
    val commercializationTypeStr = CommercializationType.fromQuadezoCommercializationType(
        QuadezoCommercializationType.fromString(
            quadezoCommercializationTypeStr
        )
    )
    return CommercializationType.fromInt(commercializationTypeStr)
}

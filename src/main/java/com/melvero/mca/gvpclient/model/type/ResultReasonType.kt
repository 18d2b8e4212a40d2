/*
 * Integer codes for result reasons; fromInt takes a non-null Int and maps unmatched codes to
 * DEFAULT.
 */
package com.melvero.mca.gvpclient.model.type

enum class ResultReasonType(val value: Int) {
    DEFAULT(0),
    EDITORIAL(1),
    MOST_VIEWED(2),
    FAVORITE(3);

    companion object {
        fun fromInt(value: Int): ResultReasonType = ResultReasonType.values().firstOrNull { it.value == value } ?: ResultReasonType.DEFAULT
    }
}

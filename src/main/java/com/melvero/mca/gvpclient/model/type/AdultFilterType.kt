/*
 * Encodes adult-content filter modes as integers; toString returns the number, so ALL prints as 1
 * rather than its name.
 */
package com.melvero.mca.gvpclient.model.type

enum class AdultFilterType (val value: Int) {
    UNKNOWN(0),
    ALL(1),
    ADULT_ONLY(2),
    NON_ADULT_ONLY(3);

    override fun toString(): String {
        super.toString()
        return value.toString()
    }

    companion object {
        /**
         * A null or unmatched code, e.g. 5, returns UNKNOWN.
         */
        fun fromInt(value: Int?): AdultFilterType {
            for (e in values()) {
                if (value != null && e.value == value) {
                    return e
                }
            }
            return UNKNOWN
        }
    }
}

/*
 * Numbers collection kinds 0 to 6, with fromInt mapping codes back to constants.
 */
package com.melvero.mca.gvpclient.model.type

enum class CollectionType (val value: Int) {
    UNKNOWN(0),     // 0 - UNKNOWN
    VIDEO_APP(1),
    GENRE(2),
    CAST(3),
    SPORT(4),
    HIGHLIGHT(5),
    STANDARD(6);    // 5 - HIGHLIGHT, 6 - STANDARD

    companion object {
        /**
         * Returns null rather than UNKNOWN for a null or unmatched code: fromInt(0) gives UNKNOWN,
         * but fromInt(7) gives null.
         */
        fun fromInt(value: Int?): CollectionType? {
            for (e in CollectionType.values()) {
                if (value != null && e.value == value) {
                    return e
                }
            }
            return null
        }
    }
}

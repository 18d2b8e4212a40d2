/*
 * Maps a nullable ordinal to a mode; null gives NONE.
 */
package app.deeplink

enum class AutoPlayMode {
    NONE, AUTOPLAY, TRAILER;

    companion object {
        fun fromValue(autoPlayType: Int?) =
            autoPlayType?.let { values()[it] } ?: NONE
    }
}

package app.legacycontent

/**
 * Legacy card types - content items
 */
enum class LegacyContentType( val code: Int ) {

    // Recordings in legacy list row
    RECORDING_LEGACY( 13 ),

    // Running recordings in legacy list row
    RUNNING_RECORDING_LEGACY( 14 ),

    // Content with landscape list row
    CONTENT_LEGACY_LANDSCAPE( 15 ),

    // Content with portrait list row
    CONTENT_LEGACY_PORTRAIT( 16 ),

    // Content with portrait in a grid
    CONTENT_LEGACY_PORTRAIT_IN_LANDSCAPE( 17 ),

    // Live content legacy
    LIVE_CONTENT( 18 ),

    // Live channel content legacy
    LIVECHANNEL_CONTENT( 19 ),

    // Channel content
    CHANNEL_CONTENT( 20 ),

    // Link content
    LINK_CONTENT( 21 ),

    // Content with landscape 2 play list row
    CONTENT_LANDSCAPE_2_PLAY( 22 ),

    // Content with landscape list row
    CONTENT_LANDSCAPE( 23 ),

    // Content with portrait list row
    CONTENT_PORTRAIT( 24 ),

    // Recording with landscape 2 play list row
    RECORDING_LANDSCAPE_2_PLAY( 25 ),

    // Recording with landscape list row
    RECORDING_LANDSCAPE( 26 ),

    // Content playlist
    CONTENT_PLAYLIST( 27 ),

    // Content slideshow
    CONTENT_SLIDESHOW( 28 ),

    // Content widescreen
    CONTENT_WIDESCREEN( 29 );

    /**
     * Codes start at 13 and run consecutively to 29.
     */
    companion object {

        /**
         * Returns the entry whose code matches; a null code, or any code outside 13..29, gives
         * null instead of throwing. Codes are distinct, so at most one entry can match.
         */
        fun fromCode(code: Int?): LegacyContentType? {
            entries.forEach {
                if (code != null && it.code == code) {
                    return it
                }
            }
            return null
        }

    }
}

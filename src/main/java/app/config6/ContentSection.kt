/*
 * Lists content section kinds, with UNKNOWN as the first constant at ordinal 0.
 */
package app.config6

enum class ContentSection {
    UNKNOWN,
    EDITORIALS,
    SEARCH,
    CARROUSEL,
    GRID_CONTENTS,
    CATCHUP,
    GRID_CATCHUP,
    RELATED_CONTENT_IN_DETAIL,
    RELATED_CONTENT_ON_PLAYER
}

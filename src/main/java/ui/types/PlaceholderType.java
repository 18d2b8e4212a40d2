/*
 * Lists seven named placeholder kinds as enum constants, with no fields or behavior.
 */
package ui.types;

public enum PlaceholderType {

    NO_COVER_LIVEAREA_UPCOMING,
    NO_COVER_PORTRAIT,
    NO_COVER_LANDSCAPE,
    NO_CHANNEL_IMAGE,
    NO_COVER_EPG_UPCOMING,
    JUST_AIR_LANDSCAPE,
    NO_COVER_LIVE

}

/*
 * Maps seven ContentListType values onto tabs, one tab for each value; any other value maps to
 * null.
 */
package app.settings;

import app.library.ContentListType;

public enum LibraryTab {
    WATCHLOG,
    WISHLIST,
    FOLLOW,
    SCHEDULEDRECORDINGS,
    AVAILABLERECORDINGS,
    RENTAL,
    DOWNLOADS;

    public static LibraryTab fromPlaybackType(ContentListType playbackType) {
        // A null playbackType throws NullPointerException here, because switching on a null enum
        // does.
        switch (playbackType) {
            case WATCHED:
                return WATCHLOG;
            case WISHLIST:
                return WISHLIST;
            case FOLLOW:
                return FOLLOW;
            case FUTURE_RECORDINGS:
                return SCHEDULEDRECORDINGS;
            case FINISHED_RECORDINGS:
                return AVAILABLERECORDINGS;
            case TRANSACTIONAL:
                return RENTAL;
            case D2P:
                return DOWNLOADS;
            // Callers must handle a null result for any type that has no tab.
            default:
                return null;
        }
    }
}

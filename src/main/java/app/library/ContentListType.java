/*
 * Kinds of content list, each carrying a numeric code.
 */
package app.library;

public enum ContentListType {
    /**
     * Each code equals the constant's position, 0 to 7.
     */
    WATCHED(0),
    WISHLIST(1),
    FOLLOW(2),
    FUTURE_RECORDINGS(3),
    FINISHED_RECORDINGS(4),
    TRANSACTIONAL(5),
    UNKNOWN(6),
    D2P(7);

    private int code;

    ContentListType(int code){
        this.code = code;
    }

}

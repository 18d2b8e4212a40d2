/*
 * Enumerates the actions offered on content and marks a subset of them as access actions.
 */
package app.action

enum class Action {
    SHARE,
    PLAY_VOD,
    PLAY_TRAILER,
    SUBSCRIPTION,
    ADD_TO_MY_LIST,
    REMOVE_FROM_MY_LIST,
    RENT,
    RENT_SPINNER,
    FOLLOW,
    UNFOLLOW,
    EXTERNAL_CATCHUP,
    AMAZON,
    MANAGE_CHANNELS,
    UNLOCK_HOME_ZONE;

    companion object {
        /**
         * Returns false for null and true for eight of the fourteen values; SHARE, PLAY_TRAILER,
         * FOLLOW, UNFOLLOW and both list edits return false.
         */
        fun isAccessAction(action: Action?): Boolean {
            return action != null &&
                    (action == PLAY_VOD || action == SUBSCRIPTION || action == RENT || action == RENT_SPINNER
                            || action == EXTERNAL_CATCHUP || action == AMAZON || action == MANAGE_CHANNELS
                            || action == UNLOCK_HOME_ZONE)
        }
    }
}

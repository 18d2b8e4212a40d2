/*
 * Lists app destinations. Each has a numeric level that MenuBuilder turns into drawer item ids
 * through levelAsLong, and levels run from 0 to 33 in declaration order.
 */
package app.menu

enum class Screen(val level: Int) {
    SEARCH(0),
    HOME(1),
    TV_GUIDE(2),
    VOD_DETAIL(3),
    LIVE_DETAIL(4),
    BASE_PLAYER(5),
    MY_TV(6),
    MY_TV_SECTION(7),
    OPEN_EXTERNAL_URL(8),
    SHOW_POP_UP(9),
    LOGOUT(10),
    THEMATIC(11),
    CATCHUP(12),
    TVOD(13),
    CHANNEL_HOME(14),
    PREFERENCES(15),
    PREFERENCES_SECOND_LEVEL(16),
    MY_ACCOUNT(17),
    MY_ACCOUNT_SUBSCRIPTIONS(18),
    MY_ACCOUNT_PREFERENCES(19),
    PANIC_MODE(20),
    SUBSCRIPTION_DETAIL(21),
    AMAZON_ACTIVATION_PAGE(22),
    D2P(23),
    DETAIL_WEBVIEW(24),
    PROFILE_SELECTOR(25),
    MY_PROFILE_PREFERENCES(26),
    HOME_PLAYER(27),
    LOADING_CHANNEL_MANAGEMENT(28),
    CHANNEL_MANAGEMENT(29),
    HIDDEN_CHANNEL_MANAGEMENT(30),
    PLAYLIST(31),
    PLAYLIST_PLAYER(32),
    LOADING_DIALOG_FRAGMENT(33);

    /**
     * True only for the three detail screens.
     */
    val isDetail: Boolean
        get() = this == VOD_DETAIL || this == LIVE_DETAIL || this == SUBSCRIPTION_DETAIL

    val levelAsLong: Long
        get() = this.level.toLong()

    companion object {
        // Matches the exact constant name, case-sensitively. A null or unknown name returns null,
        // so screenFromId("HOME-5") yields HOME.
        fun fromName(name: String?): Screen? = Screen.values().find { it.name == name }
    }
}

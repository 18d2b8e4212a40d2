package app.menu

/**
 * For example, "HOME" appendId 5 gives "HOME-5".
 */
infix fun String.appendId(id: Long): String = "$this-$id"

// Takes the screen name in front of the first "-" of an id built by appendId
fun screenFromId(id: String?): Screen? = Screen.fromName(
    id
        ?.split("-")
        ?.firstOrNull()
)

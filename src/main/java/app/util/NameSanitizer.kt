package app.util

object NameSanitizer {
    // Removes every character outside the allowed set
    fun sanitizeName(friendlyName: String): String {
        // Accented letters, tabs and newlines are removed, but spaces are kept.
        return friendlyName.replace(("[^a-zA-Z0-9@\u00b7#${'$'}%\\-.<>\\\\^_`{|}~&'," + "/:;=\u00bf?\\[\\]+ ]").toRegex(), "")
    }
}

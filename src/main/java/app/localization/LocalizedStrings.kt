package app.localization

/**
 * Contract for retrieving and updating localized string resources.
 */
interface LocalizedStrings {

    /**
     * Returns a localized string by name, or `null` if not found.
     */
    fun getString(name: String?): String?

    /**
     * Returns a localized integer by name, or -1 if not found.
     */
    fun getInt(name: String?): Int

    /**
     * Returns a localized string array by name, or `null` if not found.
     */
    fun getStringArray(name: String?): Array<String>?

    /**
     * Refreshes localized strings from the given base URL.
     *
     * @param currentBaseURL Base URL to fetch the strings file from.
     * @param force          When `true`, forces a reload regardless of local version.
     */
    fun refresh(currentBaseURL: String?, force: Boolean)
}

/*
 * Declares a single lookup from an ISO code string to a language name.
 */
package app.util

interface LanguageNameResolver {

    fun resolveLanguageName(isoCode: String): String
}

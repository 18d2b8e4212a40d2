/*
 * Formats an ISO language code as a name, or empty when null.
 */
package app.extensions

import app.util.LanguageNameResolver

class AppLanguageNameResolver : LanguageNameResolver {

    override fun resolveLanguageName(isoCode: String) =
            isoCode.formatLanguageName().orEmpty()
}

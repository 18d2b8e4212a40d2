/*
 * Android Uri implementation of UrlParameterHelper.
 */
package app.extensions

import android.net.Uri

class UrlParameterHelperImpl : UrlParameterHelper {

    override fun replaceQueryParameter(originalUrl: String, parameterName: String, parameterNewValue: String): String {
        return try {
            val uri = Uri.parse(originalUrl)
            val parameterList = uri.queryParameterNames
            // The query is cleared and rebuilt in its original name order.
            val builder = uri.buildUpon().clearQuery()
            parameterList.forEach {
                // Each name keeps only its first value. A parameterName missing from the URL is
                // not added.
                builder.appendQueryParameter(it, if (it == parameterName) parameterNewValue else uri.getQueryParameter(it))
            }

            return builder.build().toString()
        } catch (e: Exception) {
            // Any exception while parsing or building returns the URL unchanged.
            originalUrl
        }
    }

    override fun isPdfUrl(url: String) : Boolean {
        // The suffix check ignores case, so "a.PDF" matches.
        return !url.isBlank() && url.endsWith(".pdf", true)
    }
}

package app.util

import java.net.URLEncoder

/**
 * Encodes a title for the path of a shared link (UTF-8, form encoding: a space becomes "+").
 */
object UrlEncoder {

    @JvmStatic
    fun encode(value: String?): String = URLEncoder.encode(value.orEmpty(), "UTF-8")
}

/*
 * Form-encodes text as UTF-8, turning spaces into plus signs.
 */
package com.melvero.mca.gvpclient.di

import java.net.URLEncoder

internal val UrlEncodeFunction: (String) -> String = { value ->
    URLEncoder.encode(value, Charsets.UTF_8.name())
}

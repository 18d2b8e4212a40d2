/*
 * Request builder helper that appends one query parameter to a request's URL.
 */
package com.melvero.mca.gvpclient.util

import okhttp3.Request

/**
 * The new URL is built from request.url, not from the builder, so a URL already set on the builder
 * is replaced: "/p?a=1" with ("b","2") becomes "/p?a=1&b=2".
 */
fun Request.Builder.addURLParameter(request: Request, parameter: Pair<String, String>): Request.Builder =
    url(request.url.newBuilder().addQueryParameter(parameter.first, parameter.second).build())

package com.melvero.mca.gvpclient.model

import java.net.HttpURLConnection
import okhttp3.Response

/** True for an HTTP 401 answer: the BFF tokens are no longer accepted. */
fun Response.isUnauthorized(): Boolean = code == HttpURLConnection.HTTP_UNAUTHORIZED

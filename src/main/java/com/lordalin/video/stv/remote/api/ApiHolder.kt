/*
 * Builds and caches two Retrofit clients for StringsApi against one settable base URL, using the
 * XML-converting client when getApi is called with rx true and the Gson client otherwise. Each
 * client is created on first request and reused until setBaseUrl clears both, so the next call
 * rebuilds against the new URL. The base URL starts empty and must be set before the first getApi
 * call.
 */
package com.lordalin.video.stv.remote.api

import app.gvp.GvpClientHelper
import com.lordalin.video.stv.remote.service.StringsApi
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.simplexml.SimpleXmlConverterFactory

abstract class ApiHolder {
    companion object {
        /**
         * Null until first requested, and again after setBaseUrl.
         */
        private var defaultApi: StringsApi? = null
        private var rxApi: StringsApi? = null

        private var baseUrl: String = ""

        // The country whose strings file is requested ({country}/main/strings.xml)
        var country: String = ""

        fun getBaseUrl() = baseUrl

        // A new base URL drops the cached APIs so they are built again against it
        fun setBaseUrl(value: String) {
            baseUrl = value
            defaultApi = null
            rxApi = null
        }

        internal fun getApi(rx: Boolean): StringsApi =
            if (rx) getOrCreateRxApi() else getOrCreateDefaultApi()

        private fun getOrCreateDefaultApi(): StringsApi {
            if (defaultApi == null) {
                defaultApi = createApi(false)
            }

            return defaultApi!!
        }

        private fun getOrCreateRxApi(): StringsApi {
            if (rxApi == null)
                rxApi = createApi(true)

            return rxApi!!
        }

        private fun createApi(rx: Boolean): StringsApi {
            return createRetrofit(rx).create(StringsApi::class.java)
        }

        private fun createRetrofit(rx: Boolean): Retrofit {
            val retrofitBuilder = Retrofit.Builder()
                .client(httpClient)
            if (rx)
                retrofitBuilder.addConverterFactory(SimpleXmlConverterFactory.create())
                else
                retrofitBuilder.addConverterFactory(GsonConverterFactory.create())

            return retrofitBuilder
                .baseUrl(baseUrl)
                .build()
        }

        /**
         * Read on every access, so each client build takes whatever OkHttpClient GvpClientHelper
         * returns at that moment.
         */
        private val httpClient: OkHttpClient
            get() = GvpClientHelper.getHttpClient()
    }

}

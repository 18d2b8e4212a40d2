/*
 * Declares the Retrofit endpoints for a version document and a per-country strings file, each
 * returned as an enqueueable Call.
 */
package com.lordalin.video.stv.remote.service

import com.lordalin.video.stv.strings.model.StringResources
import com.lordalin.video.stv.strings.model.StringsFileVersion
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path

internal interface StringsApi {
    @GET("version.json")
    fun getVersion(): Call<StringsFileVersion>
    /**
     * The country code fills the path segment, so "es" requests es/main/strings.xml.
     */
    @GET("{country}/main/strings.xml")
    fun getStrings(@Path("country") countryCode: String): Call<StringResources>
}

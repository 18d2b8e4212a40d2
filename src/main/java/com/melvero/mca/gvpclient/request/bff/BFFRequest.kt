/*
 * Retrofit description of the content-detail endpoint, with the id filled into the path.
 */
package com.melvero.mca.gvpclient.request.bff

import com.melvero.mca.gvpclient.model.bff.BFFVoDItem
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path

interface BFFRequest {

    @GET("content-detail/{id}")
    @Headers("Accept: JsonContent-Type", "Accept: application/json")
    fun getContentDetail(@Path("id") path: String): Call<BFFVoDItem>

    companion object
}

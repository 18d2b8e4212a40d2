/*
 * Builds the GetKeyValues call: setInstanceParams fills the inherited queryParams map, and
 * fetchResponse passes get() to the GvpApi service and returns its Retrofit Response.
 */
package app.config5

import app.network.GvpApi
import app.network.GvpRequest
import com.melvero.mca.gvpclient.model.common.BaseResponse
import com.melvero.mca.gvpclient.model.config.KeyValues
import com.melvero.mca.gvpclient.model.param.KeyValuesComponent
import com.melvero.mca.gvpclient.model.param.KeyValuesGroup
import java.io.UnsupportedEncodingException
import retrofit2.Response

class KeyValuesRequest(private val uniApiRetrofitService: GvpApi) : GvpRequest<KeyValues>() {

    override fun getEndpoint(): String = "InstanceParameterService.svc/GetKeyValues"

    @Throws(UnsupportedEncodingException::class)
    override suspend fun fetchResponse(): Response<BaseResponse<KeyValues>> {
        return uniApiRetrofitService.getKeyValues(get())
    }

    fun setInstanceParams(component: Array<KeyValuesComponent>,
                          instanceId: String,
                          group: Array<KeyValuesGroup>,
                          partitions: String) {
        // Each element's value() is comma-joined, so values a and b give "a,b"; an empty array
        // stores an empty string rather than leaving the key out.
        queryParams["components"] = component.map { it.value() }.joinToString(",")
        queryParams["groups"] = group.map { it.value() }.joinToString(",")
        queryParams["instanceId"] = instanceId
        // An empty partitions string writes no entry; otherwise pipes become commas, so "x|y" is
        // stored as "x,y".
        if (partitions.isNotEmpty()) {
            queryParams["partitions"] = partitions.replace("|", ",")
        }
    }
}

/*
 * Fetches the settings of the session's instance through the GvpApi service. prepare must run
 * before fetchInstanceSettings, because it writes the instance id into the inherited query
 * parameters. fetchInstanceSettings hands off to the base getData, and fetchResponse sends the
 * built parameters (get()).
 */
package settings

import app.SessionFacade
import app.error.ApiException
import app.network.GvpApi
import app.network.GvpRequest
import app.tuple.Result
import com.melvero.mca.gvpclient.model.InstanceSettings
import com.melvero.mca.gvpclient.model.common.BaseResponse
import retrofit2.Response

/**
 * The instance's settings (ConfigurationService.svc/GetInstanceSettings) for the session's instance.
 */
class InstanceSettingsRepository(private val service: GvpApi) : GvpRequest<InstanceSettings>() {

    override fun getEndpoint(): String = "ConfigurationService.svc/GetInstanceSettings"

    fun prepare() {
        // The id is read from the session when this runs, so a later instance change needs another
        // prepare.
        queryParams["instanceId"] = SessionFacade.getInstanceId()
    }

    suspend fun fetchInstanceSettings(): Result<ApiException, BaseResponse<InstanceSettings>> = getData()

    override suspend fun fetchResponse(): Response<BaseResponse<InstanceSettings>> = service.getInstanceSettings(get())
}

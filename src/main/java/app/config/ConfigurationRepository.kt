/*
 * Contract for suspending instance-settings retrieval with typed failure, plus a reset.
 */
package app.config

import app.error.ApiException
import app.tuple.Result
import com.melvero.mca.gvpclient.model.InstanceSettings

interface ConfigurationRepository {
    suspend fun getInstanceSettings(): Result<ApiException, InstanceSettings>
    fun reset()
}

/*
 * Declares the source of instance settings, which returns the settings or an ApiException.
 */
package app.datasource

import app.error.ApiException
import arrow.core.Either
import com.melvero.mca.gvpclient.model.InstanceSettings

interface InstanceSettingsDataSource {
    suspend fun getInstanceSettings(): Either<ApiException, InstanceSettings>
}

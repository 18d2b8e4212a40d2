/*
 * Declares suspending reads for FUT settings and key-value parameters, each returning either an
 * ApiException or the loaded value, plus a non-suspending reset.
 */
package app.instanceparameter

import app.error.ApiException
import arrow.core.Either
import com.melvero.mca.gvpclient.model.config.FutSettings
import com.melvero.mca.gvpclient.model.config.KeyValues
import com.melvero.mca.gvpclient.model.param.KeyValuesComponent
import com.melvero.mca.gvpclient.model.param.KeyValuesGroup

interface InstanceParameterRepository {

    /**
     * load FUT settings
     *
     * @return instance of FutSettings if success, else ApiException
     */
    suspend fun getFutSettings(
        instanceId: String,
        deviceType: String,
        deviceId: String
    ): Either<ApiException, FutSettings>

    /**
     * partitions may be null; the result has the same Either shape as getFutSettings, an
     * ApiException on the left or KeyValues on the right.
     */
    suspend fun getKeyValuesInstance(
        instanceId: Int,
        component: Array<KeyValuesComponent>,
        group: Array<KeyValuesGroup>,
        partitions: String?
    ): Either<ApiException, KeyValues>

    fun reset()

}

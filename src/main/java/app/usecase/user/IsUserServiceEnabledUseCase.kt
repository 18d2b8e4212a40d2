/*
 * Declares a suspending check of whether a given service type is enabled for the user.
 */
package app.usecase.user

import com.melvero.mca.gvpclient.model.type.ServiceTypeName

interface IsUserServiceEnabledUseCase {
    suspend fun isEnabled(serviceTypeName: ServiceTypeName): Boolean
}

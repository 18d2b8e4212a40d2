/*
 * Answers whether a service type is enabled by fetching the user's services through
 * GetUserServicesUseCase and checking the returned list for that type.
 */
package app.usecase.user

import app.tuple.Result.Failure
import app.tuple.Result.Success
import com.melvero.mca.gvpclient.model.isServiceEnabled
import com.melvero.mca.gvpclient.model.type.ServiceTypeName

class IsUserServiceEnabledUseCaseImpl(
    private val getUserServicesUseCase: GetUserServicesUseCase
) : IsUserServiceEnabledUseCase {
    override suspend fun isEnabled(serviceTypeName: ServiceTypeName): Boolean {
        // Each call invokes the injected use case, and no result is kept in this class.
        return when (val result = getUserServicesUseCase()) {
            is Success -> {
                result.value.isServiceEnabled(serviceTypeName)
            }
            is Failure -> {
                // Without the service list the service counts as disabled
                false
            }
        }
    }
}

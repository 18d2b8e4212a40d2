/*
 * Repository contract for a nullable region and location; fetchLocation takes a CheckType, whose
 * only cases are three objects.
 */
package app.location

import com.melvero.mca.gvpclient.model.Location

interface LocationRepository {
    suspend fun fetchRegion(): String?

    suspend fun fetchLocation(checkType: CheckType): Location?

    sealed class CheckType {
        object Strict : CheckType()
        object Lenient : CheckType()
        object Standard : CheckType()
    }
}

/*
 * Declares a suspending lookup of catalog items related to a live schedule, capped by limit, that
 * returns either an ApiException or the item list.
 */
package live.related

import app.error.ApiException
import app.tuple.Result
import com.melvero.mca.gvpclient.model.User
import com.melvero.mca.gvpclient.model.app.LiveSchedule
import com.melvero.mca.gvpclient.model.quadezo.QuadezoGenericCatalogItem

interface GenericRelatedItemsRepository {
    suspend fun downloadRelatedContentItems(schedule: LiveSchedule, uxReference: String, limit: Int, user: User?): Result<ApiException, List<QuadezoGenericCatalogItem>>
}

/*
 * Contract for fetching catalog items related to a VoD item. The item may be null and user
 * defaults to null. Failure is an ApiException, and success is a possibly null list.
 */
package app.vod

import app.error.ApiException
import app.tuple.Result
import com.melvero.mca.gvpclient.model.User
import com.melvero.mca.gvpclient.model.interfaces.VoDRelatedContentItem
import com.melvero.mca.gvpclient.model.quadezo.QuadezoGenericCatalogItem

interface VoDRelatedItemsRepository {

    suspend fun downloadRelatedContentItems(
        voDRelatedContentItem: VoDRelatedContentItem?,
        uxReference: String,
        detailRelatedContentsLimit: Int,
        user: User? = null
    ): Result<out ApiException, List<QuadezoGenericCatalogItem>?>
}

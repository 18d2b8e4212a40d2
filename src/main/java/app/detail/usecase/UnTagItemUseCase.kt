/*
 * Contract for an item-tag call keyed only by item id, item type and tag type.
 */
package app.detail.usecase

import app.error.ApiException
import app.tuple.Result
import com.melvero.mca.gvpclient.model.type.ItemType
import com.melvero.mca.gvpclient.model.type.TagType

public interface UnTagItemUseCase {

    public suspend fun untagItem(
        itemId: Long,
        itemType: ItemType,
        tagType: TagType,
    ): Result<ApiException, Boolean>
}

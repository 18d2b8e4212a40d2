/*
 * Contract for setting one tag on an item; trackId and uxReference may be left out and default to
 * null.
 */
package app.detail.usecase

import app.error.ApiException
import app.tuple.Result
import com.melvero.mca.gvpclient.model.type.ItemType
import com.melvero.mca.gvpclient.model.type.TagType

public interface TagItemUseCase {

    public suspend fun tagItem(
        itemId: Long,
        itemType: ItemType,
        tagType: TagType,
        tagValue: Boolean,
        trackId: String? = null,
        uxReference: String? = null,
    ): Result<ApiException, Boolean>
}

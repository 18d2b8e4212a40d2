/*
 * Contract for tagging and untagging the item in a detail state, with each outcome published as
 * TagState.
 */
package app.catalog3

import androidx.lifecycle.LiveData
import app.detail2.DetailState
import app.detail2.TagState
import com.melvero.mca.gvpclient.model.type.TagType

interface TagViewModel {
    fun setDataState(dataState: LiveData<DetailState>)
    fun onTagItem(tagType: TagType)
    fun onUnTagItem(tagType: TagType)
    val state: LiveData<TagState>
}

/*
 * Models a tag's UI state as either a loaded tag with cover content, tag type and boolean value,
 * or Empty.
 */
package playlist

import com.melvero.mca.gvpclient.model.app.CoverContent
import com.melvero.mca.gvpclient.model.type.TagType

sealed class TagUiState {

    data class SuccessTagUiState(
        val coverContent: CoverContent,
        val tagType: TagType,
        val tagValue: Boolean
    ) : TagUiState()
    object Empty : TagUiState()
}

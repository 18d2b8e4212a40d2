/*
 * Sealed set of states consumed by ActionsBottomSheet.bindState: a live or a VoD item, each with
 * an optional label and an action list, or the data-free Loading and Unavailable, which bind
 * nothing.
 */
package app.catalog.details

import app.detail.actions.DetailAction
import com.melvero.mca.go.common.widgets.layouts.LabelLayout
import com.melvero.mca.gvpclient.model.app.GenericCatalogItem
import com.melvero.mca.gvpclient.model.app.LiveChannel
import com.melvero.mca.gvpclient.model.app.LiveSchedule

sealed class SheetUiState {

    /**
     * A null liveSchedule leaves the header, title and duration unbound.
     */
    data class LiveGenericCatalogItemUiState(
        val liveChannel: LiveChannel,
        val liveSchedule: LiveSchedule?,
        val label: LabelLayout.State?,
        val actions: List<DetailAction>
    ): SheetUiState()

    data class VoDGenericCatalogItemUiState(
        val item: GenericCatalogItem,
        val label: LabelLayout.State?,
        val actions: List<DetailAction>
    ): SheetUiState()

    object Loading: SheetUiState()

    /** The live channel of the item could not be loaded. */
    object Unavailable: SheetUiState()

}

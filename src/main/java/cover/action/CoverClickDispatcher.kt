package cover.action

import app.breadcrumb.Breadcrumb
import com.melvero.mca.gvpclient.model.app.CoverContent
import com.melvero.mca.gvpclient.model.type.SectionType
import app.analytics.listeners.Outcome

/**
 * Dispatches a click action based on the layout listener state.
 *
 * The receiver is the callback that handles the actions (Item, Deleted, or Action Button).
 */
fun ((CoverAction) -> Unit)?.dispatchCoverClick(
    coverLayoutListener: Outcome,
    coverModel: CoverContent,
    sectionType: SectionType,
    breadcrumb: Breadcrumb,
    showRightInfo: Boolean = false
) {
    // Empty deletes, Loaded opens the item with the preview flag, and Failed opens actions. Other
    // outcomes, or a null listener, do nothing. showRightInfo reaches only ItemClicked.
    when {
        coverLayoutListener == Outcome.Empty -> {
            this?.invoke(CoverAction.DeletedClicked(coverModel, sectionType, breadcrumb))
        }

        coverLayoutListener == Outcome.Loaded -> {
            this?.invoke(
                CoverAction.ItemClicked(
                    coverModel,
                    sectionType,
                    breadcrumb,
                    showRightInfo
                )
            )
        }

        coverLayoutListener == Outcome.Failed -> {
            this?.invoke(CoverAction.ActionsClicked(coverModel, sectionType, breadcrumb))
        }
    }
}

package cover.action

import app.breadcrumb.Breadcrumb
import com.melvero.mca.gvpclient.model.app.CoverContent
import com.melvero.mca.gvpclient.model.type.SectionType
import app.analytics.listeners.Outcome

/**
 * Dispatches a click action based on the layout listener state.
 *
 * @param listener Callback to handle different actions (Item, Deleted, or Action Button).
 */
fun dispatchCoverClick(
    listener: ((CoverAction) -> Unit)?,
    coverLayoutListener: Outcome,
    coverModel: CoverContent,
    sectionType: SectionType,
    breadcrumb: Breadcrumb,
    canShowPreview: Boolean = false
) {
    // Empty deletes, Loaded opens the item with the preview flag, and Failed opens actions. Other
    // outcomes, or a null listener, do nothing. canShowPreview reaches only ItemClicked.
    when {
        coverLayoutListener == Outcome.Empty -> {
            listener?.invoke(CoverAction.DeletedClicked(coverModel, sectionType, breadcrumb))
        }

        coverLayoutListener == Outcome.Loaded -> {
            listener?.invoke(
                CoverAction.ItemClicked(
                    coverModel,
                    sectionType,
                    breadcrumb,
                    canShowPreview
                )
            )
        }

        coverLayoutListener == Outcome.Failed -> {
            listener?.invoke(CoverAction.ActionsClicked(coverModel, sectionType, breadcrumb))
        }
    }
}

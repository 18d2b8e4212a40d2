/*
 * Turns a cover click into at most one listener call, choosing the CoverEvent subtype from an
 * Outcome value.
 */
package app.home.cover

import app.analytics.listeners.Outcome
import app.breadcrumb.Breadcrumb
import com.melvero.mca.gvpclient.model.app.CoverContent
import com.melvero.mca.gvpclient.model.type.SectionType

/**
 * Passes a cover click to the listener as the [CoverEvent] that matches [coverLayoutListener].
 */
object CoverClickDispatcher {
fun dispatch(
    listener: ((CoverEvent) -> Unit)?,
    coverLayoutListener: Outcome,
    content: CoverContent,
    sectionType: SectionType,
    breadcrumb: Breadcrumb,
    playIsEnabled: Boolean = false
) {
    // Only Loaded and Failed reach the listener, and a null listener drops the event. Empty and
    // any other Outcome do nothing. playIsEnabled is passed on only by OnPlayClicked.
    when (coverLayoutListener) {
        Outcome.Empty -> {
        }
        Outcome.Loaded -> {
            listener?.invoke(CoverEvent.OnPlayClicked(content, sectionType, breadcrumb, playIsEnabled))
        }
        Outcome.Failed -> {
            listener?.invoke(CoverEvent.OnActionsClicked(content, sectionType, breadcrumb))
        }
        else -> {}
    }
}
}

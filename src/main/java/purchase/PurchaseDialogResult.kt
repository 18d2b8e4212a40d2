package purchase

import com.melvero.mca.gvpclient.model.app.Subscription

/**
 * What PurchaseDialogFlow answers the user may do with a catalogue item. Each result stands for one
 * state of the item's rights check (com.melvero.mca.go.common.usecases.ContentState).
 */
sealed class PurchaseDialogResult {
    /** The user holds a right for the item. */
    object Playable : PurchaseDialogResult()

    /** Catch-up content opened outside the player: with a right for external catch-up, or anonymous. */
    object Subscribe : PurchaseDialogResult()

    /** No right: the item comes with subscriptions; the list is null when none could be matched. */
    class Rent(val subscriptions: List<Subscription>?) : PurchaseDialogResult()

    /** No right for a TVOD item, and the user may buy it. */
    object Buy : PurchaseDialogResult()

    /** The right has expired or the item has no media. */
    object Unavailable : PurchaseDialogResult()

    /** No right for a TVOD item, and buying is blocked for the user. */
    object Blocked : PurchaseDialogResult()
}

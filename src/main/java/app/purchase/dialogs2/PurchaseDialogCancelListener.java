/*
 * A purchase-dialog listener that first runs the base notifyResult, which reports according to its
 * flag. It then calls onCancel on the subscription controller's listener when one is set.
 */
package app.purchase.dialogs2;

class PurchaseDialogCancelListener extends PurchaseFlowController.PurchaseDialogListener {

    private final SubscriptionPurchaseController innerThis;

    PurchaseDialogCancelListener(SubscriptionPurchaseController subscriptionPurchaseController, boolean confirmed) {
        subscriptionPurchaseController.super(confirmed);
        innerThis = subscriptionPurchaseController;
    }

    @Override
    public void notifyResult() {
        super.notifyResult();
        if (innerThis.listener != null) {
            innerThis.listener.onCancel();
        }
    }

}

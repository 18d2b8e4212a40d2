/*
 * A cancel-dialog listener that first runs the base notifyResult, which reports according to its
 * flag and removes the shadow view. It then calls onCancel on the controller's listener when one
 * is set.
 */
package app.purchase.dialogs2;

class CancelSubscriptionDialogListener extends CancelSubscriptionController.CancelDialogListener {

    private final CancelSubscriptionController innerThis;

    CancelSubscriptionDialogListener(CancelSubscriptionController cancelSubscriptionController, boolean confirmed) {
        cancelSubscriptionController.super(confirmed);
        innerThis = cancelSubscriptionController;
    }

    @Override
    public void notifyResult() {
        super.notifyResult();
        if (innerThis.listener != null) {
            innerThis.listener.onCancel();
        }
    }

}

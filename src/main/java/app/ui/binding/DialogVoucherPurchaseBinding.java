/*
 * Declares the abstract binding holder for the voucher purchase dialog layout. It exposes two text
 * input layouts and two decorated text views, plus a presenter slot that a concrete subclass fills
 * through setPresenter. Callers get an instance through inflate, which goes to the layout
 * inflation helper of ViewDataBinding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ar.onvideo.R;

import com.google.android.material.textfield.TextInputLayout;
import com.melvero.mca.go.common.widgets.textsviews.DecoratorTextView;

import purchase.dialog.PurchaseDialogViewModel;

public abstract class DialogVoucherPurchaseBinding extends ViewDataBinding {
  public final DecoratorTextView buttonText;

  public final TextInputLayout codeInputLayout;

  public final TextInputLayout pinInputLayout;

  public final DecoratorTextView messageText;

  /**
   * Assigned only through the subclass's setPresenter and null until a caller sets it.
   */
  protected PurchaseDialogViewModel presenter;

  protected DialogVoucherPurchaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DecoratorTextView buttonText, TextInputLayout codeInputLayout,
      TextInputLayout pinInputLayout, DecoratorTextView messageText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonText = buttonText;
    this.codeInputLayout = codeInputLayout;
    this.pinInputLayout = pinInputLayout;
    this.messageText = messageText;
  }

  public abstract void setPresenter(PurchaseDialogViewModel presenter);

  public static DialogVoucherPurchaseBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default component from DataBindingUtil, which is null unless one was
    // set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogVoucherPurchaseBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // attachToRoot decides whether the inflated view is added to root at once; the result is cast
    // to this abstract type.
    return (DialogVoucherPurchaseBinding) ViewDataBinding.inflateInternal(inflater,
        R.layout.dialog_voucher_purchase, root, attachToRoot, component);
  }
}

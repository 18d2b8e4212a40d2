/*
 * Binds the views of the fragment_new_pin_dialog layout under a LinearLayout root. These are two
 * text input layouts for a new and a confirming PIN, a strength text, a title, a message, and the
 * ok_pin and cancel_pin text views. inflate builds the tree and passes the root to bind. bind
 * resolves the seven children in sequence and wraps them, together with the root, in one binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ar.onvideo.R;

import com.melvero.mca.go.common.widgets.edittexts.PayTVTextInputLayout;
import com.melvero.mca.go.common.widgets.textsviews.DecoratorTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentNewPinDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DecoratorTextView cancelPin;

  /**
   * The confirming input is looked up before the new-PIN input in bind, and a missing one is
   * reported in that order.
   */
  @NonNull
  public final PayTVTextInputLayout confirmPinInput;

  @NonNull
  public final DecoratorTextView message;

  @NonNull
  public final PayTVTextInputLayout newPinInput;

  @NonNull
  public final DecoratorTextView okPin;

  @NonNull
  public final DecoratorTextView strengthText;

  @NonNull
  public final DecoratorTextView title;

  private FragmentNewPinDialogBinding(@NonNull LinearLayout rootView,
      @NonNull DecoratorTextView cancelPin, @NonNull PayTVTextInputLayout confirmPinInput,
      @NonNull DecoratorTextView message, @NonNull PayTVTextInputLayout newPinInput,
      @NonNull DecoratorTextView okPin, @NonNull DecoratorTextView strengthText,
      @NonNull DecoratorTextView title) {
    this.rootView = rootView;
    this.cancelPin = cancelPin;
    this.confirmPinInput = confirmPinInput;
    this.message = message;
    this.newPinInput = newPinInput;
    this.okPin = okPin;
    this.strengthText = strengthText;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewPinDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the layout root is returned and parent only supplies layout
    // params. attachToParent true requires a non-null parent, or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_new_pin_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewPinDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // A break leaves id on the first absent child. For example, if strength_parental_pin_text_view
    // is missing, five lookups have passed and that name is reported.
    missingId: {
      id = R.id.cancel_pin;
      DecoratorTextView cancelPin = ViewBindings.findChildViewById(rootView, id);
      if (cancelPin == null) {
        break missingId;
      }

      id = R.id.confirm_parental_pin_input_text;
      PayTVTextInputLayout confirmPinInput = ViewBindings.findChildViewById(rootView, id);
      if (confirmPinInput == null) {
        break missingId;
      }

      id = R.id.message;
      DecoratorTextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.new_parental_pin_input_text;
      PayTVTextInputLayout newPinInput = ViewBindings.findChildViewById(rootView, id);
      if (newPinInput == null) {
        break missingId;
      }

      id = R.id.ok_pin;
      DecoratorTextView okPin = ViewBindings.findChildViewById(rootView, id);
      if (okPin == null) {
        break missingId;
      }

      id = R.id.strength_parental_pin_text_view;
      DecoratorTextView strengthText = ViewBindings.findChildViewById(rootView, id);
      if (strengthText == null) {
        break missingId;
      }

      id = R.id.title;
      DecoratorTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast only here, after every child was found, so a missing child is reported
      // before a wrong root type would raise ClassCastException.
      return new FragmentNewPinDialogBinding((LinearLayout) rootView, cancelPin, confirmPinInput,
          message, newPinInput, okPin, strengthText, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

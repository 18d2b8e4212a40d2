/*
 * Binds the fragment_pin_dialog layout: a LinearLayout root holding a title, a message, a
 * PayTVTextInputLayout for the entry, and cancel, ok and reset-PIN text views. bind finds all six
 * in a fixed order and fails with the first missing id. inflate feeds its freshly inflated root
 * into bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ar.onvideo.R;

import com.melvero.mca.go.common.widgets.edittexts.PayTVTextInputLayout;
import com.melvero.mca.go.common.widgets.textsviews.DecoratorTextView;

public final class PinDialogFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DecoratorTextView cancelPin;

  @NonNull
  public final PayTVTextInputLayout inputText;

  @NonNull
  public final DecoratorTextView message;

  @NonNull
  public final DecoratorTextView okPin;

  @NonNull
  public final DecoratorTextView resetPinText;

  @NonNull
  public final DecoratorTextView title;

  private PinDialogFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull DecoratorTextView cancelPin, @NonNull PayTVTextInputLayout inputText,
      @NonNull DecoratorTextView message, @NonNull DecoratorTextView okPin,
      @NonNull DecoratorTextView resetPinText, @NonNull DecoratorTextView title) {
    this.rootView = rootView;
    this.cancelPin = cancelPin;
    this.inputText = inputText;
    this.message = message;
    this.okPin = okPin;
    this.resetPinText = resetPinText;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PinDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the inflater never attaches; the parent only shapes the root's
    // layout params.
    View root = inflater.inflate(R.layout.fragment_pin_dialog, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PinDialogFragmentBinding bind(@NonNull View rootView) {
    // Stops at the first required child that is missing and reports its id.
    int id;
    // Order matters only for the error: with message and title both absent, message is reported
    // because it is checked first.
    missingId: {
      id = R.id.cancel_pin;
      DecoratorTextView cancelPin = ViewBindings.findChildViewById(rootView, id);
      if (cancelPin == null) {
        break missingId;
      }

      id = R.id.input_text;
      // The generic lookup is cast on assignment, so a view with this id of another type throws
      // ClassCastException instead of reaching the missing-id report.
      PayTVTextInputLayout inputText = ViewBindings.findChildViewById(rootView, id);
      if (inputText == null) {
        break missingId;
      }

      id = R.id.message;
      DecoratorTextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.ok_pin;
      DecoratorTextView okPin = ViewBindings.findChildViewById(rootView, id);
      if (okPin == null) {
        break missingId;
      }

      id = R.id.reset_pin_text;
      DecoratorTextView resetPinText = ViewBindings.findChildViewById(rootView, id);
      if (resetPinText == null) {
        break missingId;
      }

      id = R.id.title;
      // R.id.title is searched among descendants only, so it must belong to a child, not to the
      // root.
      DecoratorTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root; any other root type throws ClassCastException after
      // every child was found.
      return new PinDialogFragmentBinding((LinearLayout) rootView, cancelPin, inputText, message,
          okPin, resetPinText, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

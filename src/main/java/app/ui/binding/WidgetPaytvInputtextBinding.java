/*
 * Binds a single required TextInputEditText under a given root. Unlike the other inflate methods,
 * this one always adds the inflated views straight into the parent and binds the parent itself as
 * the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ar.onvideo.R;

import com.google.android.material.textfield.TextInputEditText;

public final class WidgetPaytvInputtextBinding implements ViewBinding {
  private final View rootView;

  public final TextInputEditText inputEditText;

  private WidgetPaytvInputtextBinding(View rootView, TextInputEditText inputEditText) {
    this.rootView = rootView;
    this.inputEditText = inputEditText;
  }

  public static WidgetPaytvInputtextBinding bind(View rootView) {
    TextInputEditText inputEditText = (TextInputEditText) ViewBindings.findChildViewById(rootView, R.id.input_edit_text);
    if (inputEditText == null) {
      String missingId = rootView.getResources().getResourceName(R.id.input_edit_text);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new WidgetPaytvInputtextBinding(rootView, inputEditText);
  }

  public static WidgetPaytvInputtextBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    if (parent != null) {
      // With a non-null parent, this two-argument inflate attaches the views and returns the
      // parent. The edit text is therefore searched among parent's children, and getRoot returns
      // the parent.
      inflater.inflate(R.layout.widget_paytv_inputtext, parent);
      return bind(parent);
    }
    throw new NullPointerException("parent");
  }

  @Override
  public View getRoot() {
    return this.rootView;
  }
}

/*
 * Holds typed references to the views of the item_alert_string layout, a ConstraintLayout root
 * with one radio button. inflate builds the layout and hands it to bind, which looks up the radio
 * button by id and wraps both views. A caller reads languageRadioButton and getRoot from the
 * result.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.constraintlayout.widget.ConstraintLayout;

import ar.onvideo.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AlertStringItemBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final RadioButton languageRadioButton;

  private AlertStringItemBinding(ConstraintLayout rootView,
      RadioButton languageRadioButton) {
    this.rootView = rootView;
    this.languageRadioButton = languageRadioButton;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static AlertStringItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false and attaches by hand afterwards. The parent still
    // supplies layout params, and bind always gets the inflated root itself. With attachToParent
    // true, parent must not be null or addView throws.
    View root = inflater.inflate(R.layout.item_alert_string, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AlertStringItemBinding bind(View rootView) {
    // A missing child view sets id and breaks out to the error below.
    int id;
    missingId: {
      RadioButton languageRadioButton = ViewBindings.findChildViewById(rootView, R.id.radio_button_preference_language);
      if (languageRadioButton == null) {
        id = R.id.radio_button_preference_language;
        break missingId;
      }

      return new AlertStringItemBinding((ConstraintLayout) rootView, languageRadioButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

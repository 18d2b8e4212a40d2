/*
 * Wraps a list item layout whose ConstraintLayout root holds one RadioButton. inflate creates the
 * item and passes it to bind, which requires that button and keeps both the root and the button
 * for the caller.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ar.onvideo.R;

public final class PreferenceLanguageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RadioButton languageRadioButton;

  private PreferenceLanguageBinding(@NonNull ConstraintLayout rootView,
      @NonNull RadioButton languageRadioButton) {
    this.rootView = rootView;
    this.languageRadioButton = languageRadioButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreferenceLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent without attaching; a true attachToParent needs a non-null
    // parent, since addView is called on it directly.
    View root = inflater.inflate(R.layout.item_preference_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreferenceLanguageBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // With a single lookup, the only possible missing-view message names
    // radio_button_preference_language. findChildViewById does not match the root itself, so the
    // button must be a descendant.
    missingId: {
      id = R.id.radio_button_preference_language;
      RadioButton languageRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (languageRadioButton == null) {
        break missingId;
      }

      // Cast only after the button is found; a root that is not a ConstraintLayout throws
      // ClassCastException.
      return new PreferenceLanguageBinding((ConstraintLayout) rootView, languageRadioButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

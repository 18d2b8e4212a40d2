/*
 * Binds an already inflated control panel and exposes its Aura button, its help and keyboard icons
 * and the linear layouts around them as typed fields. Only bind is offered here, so the caller
 * supplies a root view, which must be a ConstraintLayout. bind checks five child IDs in a fixed
 * order and fails on the first one absent, naming it in the exception.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ar.onvideo.R;

import com.melvero.mca.go.aura.customviews.AuraButton;

public final class AuraControlsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the same instance as rootView, because bind casts the one root view into both fields.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final AuraButton auraButton;

  @NonNull
  public final ImageView helpIcon;

  @NonNull
  public final ImageView keyboardIcon;

  @NonNull
  public final LinearLayout helpLayout;

  @NonNull
  public final LinearLayout keyboardLayout;

  private AuraControlsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout rootLayout, @NonNull AuraButton auraButton,
      @NonNull ImageView helpIcon, @NonNull ImageView keyboardIcon,
      @NonNull LinearLayout helpLayout, @NonNull LinearLayout keyboardLayout) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.auraButton = auraButton;
    this.helpIcon = helpIcon;
    this.keyboardIcon = keyboardIcon;
    this.helpLayout = helpLayout;
    this.keyboardLayout = keyboardLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AuraControlsBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so at any break it still holds the ID being searched for. For
    // example, if button_aura and button_help are found but button_keyboard is not, the break
    // leaves id at R.id.button_keyboard, the two linear layouts are never looked up, and the
    // message ends with that view's resource name.
    int id;
    missingId: {
      // A root that is not a ConstraintLayout fails here with a ClassCastException before any
      // child lookup runs.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.button_aura;
      AuraButton auraButton = ViewBindings.findChildViewById(rootView, id);
      if (auraButton == null) {
        break missingId;
      }

      id = R.id.button_help;
      ImageView helpIcon = ViewBindings.findChildViewById(rootView, id);
      if (helpIcon == null) {
        break missingId;
      }

      id = R.id.button_keyboard;
      ImageView keyboardIcon = ViewBindings.findChildViewById(rootView, id);
      if (keyboardIcon == null) {
        break missingId;
      }

      id = R.id.linear_button_help;
      LinearLayout helpLayout = ViewBindings.findChildViewById(rootView, id);
      if (helpLayout == null) {
        break missingId;
      }

      id = R.id.linear_button_keyboard;
      LinearLayout keyboardLayout = ViewBindings.findChildViewById(rootView, id);
      if (keyboardLayout == null) {
        break missingId;
      }

      return new AuraControlsBinding((ConstraintLayout) rootView, rootLayout, auraButton, helpIcon,
          keyboardIcon, helpLayout, keyboardLayout);
    }
    // getResourceName turns the numeric ID into its package:type/entry name so the message can be
    // read. The NullPointerException reports a layout that lacks a required view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

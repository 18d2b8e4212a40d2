/*
 * Binds the interactions widget layout, whose ConstraintLayout root contains an included controls
 * block, a next button and two guidelines. bind resolves the include by ID, wraps it in its own
 * AuraControlsBinding, then checks the remaining children. The finished object therefore exposes
 * the nested binding rather than the raw included view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ar.onvideo.R;

public final class WidgetAuraInteractionsBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * Holds the AuraControlsBinding built in bind from the view with ID aura_actions, not that view
   * itself.
   */
  public final AuraControlsBinding auraActions;

  public final ImageView auraNextButton;

  public final Guideline guideline1;

  public final Guideline guideline2;

  public final ConstraintLayout container;

  private WidgetAuraInteractionsBinding(ConstraintLayout rootView, AuraControlsBinding auraActions,
      ImageView auraNextButton, Guideline guideline1, Guideline guideline2,
      ConstraintLayout container) {
    this.rootView = rootView;
    this.auraActions = auraActions;
    this.auraNextButton = auraNextButton;
    this.guideline1 = guideline1;
    this.guideline2 = guideline2;
    this.container = container;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static WidgetAuraInteractionsBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.widget_aura_interactions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static WidgetAuraInteractionsBinding bind(View rootView) {
    // id keeps the last looked-up view ID for the error message.
    int id;
    missingId: {
      id = R.id.aura_actions;
      // Looked up as a plain View because only its presence is checked here; the typed wrapping is
      // left to AuraControlsBinding.bind.
      View auraActions = ViewBindings.findChildViewById(rootView, id);
      if (auraActions == null) {
        break missingId;
      }
      // Any failure inside AuraControlsBinding.bind surfaces here, before aura_next_button and the
      // guidelines are checked.
      AuraControlsBinding binding_auraActions = AuraControlsBinding.bind(auraActions);

      id = R.id.aura_next_button;
      ImageView auraNextButton = ViewBindings.findChildViewById(rootView, id);
      if (auraNextButton == null) {
        break missingId;
      }

      id = R.id.guideline1;
      Guideline guideline1 = ViewBindings.findChildViewById(rootView, id);
      if (guideline1 == null) {
        break missingId;
      }

      id = R.id.guideline2;
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      // The root cast comes after every lookup, so a root of another type passes all ID checks and
      // only then throws ClassCastException.
      ConstraintLayout container = (ConstraintLayout) rootView;

      return new WidgetAuraInteractionsBinding((ConstraintLayout) rootView, binding_auraActions, auraNextButton, guideline1, guideline2, container);
    }
    // Only this layout's own missing IDs reach this line through break, and id is then the one
    // checked most recently.
    throw new NullPointerException("Missing required view with ID: ".concat(
        rootView.getResources().getResourceName(id)));
  }
}

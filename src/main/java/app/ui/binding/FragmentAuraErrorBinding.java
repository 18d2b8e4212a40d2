/*
 * Gives typed access to the views of an error screen: a confirm button, a title text and three
 * guidelines. inflate loads fragment_aura_error and passes the root to bind. bind resolves each id
 * in turn, casts the root to ConstraintLayout, and builds the binding through the private
 * constructor. Any id missing from the tree stops the lookups at that point with a
 * NullPointerException carrying the id's resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import ar.onvideo.R;

import com.melvero.mca.go.common.widgets.textsviews.DecoratorTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentAuraErrorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final DecoratorTextView errorTitle;

  /**
   * Filled from R.id.guideline; the second and third come from guideline2 and guideline3.
   */
  @NonNull
  public final Guideline firstGuideline;

  @NonNull
  public final Guideline secondGuideline;

  @NonNull
  public final Guideline thirdGuideline;

  /**
   * Same object as rootView.
   */
  @NonNull
  public final ConstraintLayout container;

  private FragmentAuraErrorBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button confirmButton, @NonNull DecoratorTextView errorTitle,
      @NonNull Guideline firstGuideline, @NonNull Guideline secondGuideline,
      @NonNull Guideline thirdGuideline, @NonNull ConstraintLayout container) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.errorTitle = errorTitle;
    this.firstGuideline = firstGuideline;
    this.secondGuideline = secondGuideline;
    this.thirdGuideline = thirdGuideline;
    this.container = container;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAuraErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the inflater can build fitting layout params for the root.
    // Attaching happens below, and only when asked. A null parent with attachToParent true fails
    // at addView.
    View root = inflater.inflate(R.layout.fragment_aura_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAuraErrorBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by resource name.
    int id;
    missingId: {
      id = R.id.aura_button_confirm;
      // Lookups go in a fixed order: button, title, then the three guidelines. A view of the wrong
      // type throws ClassCastException here instead of taking the break.
      Button confirmButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.aura_error_title;
      DecoratorTextView errorTitle = (DecoratorTextView) ViewBindings.findChildViewById(rootView, id);
      if (errorTitle == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline firstGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (firstGuideline == null) {
        break missingId;
      }

      id = R.id.guideline2;
      Guideline secondGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (secondGuideline == null) {
        break missingId;
      }

      id = R.id.guideline3;
      Guideline thirdGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (thirdGuideline == null) {
        break missingId;
      }

      ConstraintLayout container = (ConstraintLayout) rootView;

      // The three Guideline arguments share a type and are matched by position. Reordering them
      // would still compile but would store the wrong guideline in each field.
      return new FragmentAuraErrorBinding((ConstraintLayout) rootView, confirmButton, errorTitle,
          firstGuideline, secondGuideline, thirdGuideline, container);
    }
    // id holds whichever lookup failed. If guideline2 is absent, the message names
    // package:id/guideline2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

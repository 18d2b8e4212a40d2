/*
 * Wraps an inflated action header layout whose root is a ConstraintLayout. It exposes the layout's
 * two text views, its image and its three guidelines as typed fields. The static bind method is
 * the only way to build an instance, since the constructor is private. It looks up each child
 * under the root in a fixed order and either returns a binding with every field set or throws.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ar.onvideo.R;

import com.melvero.mca.go.common.widgets.textsviews.DecoratorTextView;

public final class ActionHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DecoratorTextView actionHeaderText;

  /**
   * This is the same object as rootView, because bind fills it by casting the root. Changes made
   * through layout therefore apply to the root itself.
   */
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final Guideline gdBottomContainer;

  @NonNull
  public final Guideline gdRightContainer;

  @NonNull
  public final Guideline gdTopContainer;

  @NonNull
  public final ImageView headerImage;

  @NonNull
  public final DecoratorTextView titleHeaderText;

  private ActionHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull DecoratorTextView actionHeaderText, @NonNull ConstraintLayout layout,
      @NonNull Guideline gdBottomContainer, @NonNull Guideline gdRightContainer,
      @NonNull Guideline gdTopContainer, @NonNull ImageView headerImage,
      @NonNull DecoratorTextView titleHeaderText) {
    this.rootView = rootView;
    this.actionHeaderText = actionHeaderText;
    this.layout = layout;
    this.gdBottomContainer = gdBottomContainer;
    this.gdRightContainer = gdRightContainer;
    this.gdTopContainer = gdTopContainer;
    this.headerImage = headerImage;
    this.titleHeaderText = titleHeaderText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionHeaderBinding bind(@NonNull View rootView) {
    // Holds the id tried last. When a lookup fails, the code after the labeled block reads this id
    // to name the missing view.
    int id;
    // Every null lookup breaks out of this block. The code after the block is reached only through
    // such a break, because the block otherwise ends in a return.
    missingId: {
      id = R.id.action_header_text_view;
      DecoratorTextView actionHeaderText = ViewBindings.findChildViewById(rootView, id);
      if (actionHeaderText == null) {
        break missingId;
      }

      // The root is cast, not searched for by id. A root that is not a ConstraintLayout throws
      // ClassCastException here, but only after action_header_text_view has already been found.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = R.id.gd_bottom_linear_container;
      Guideline gdBottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (gdBottomContainer == null) {
        break missingId;
      }

      id = R.id.gd_right_linear_container;
      Guideline gdRightContainer = ViewBindings.findChildViewById(rootView, id);
      if (gdRightContainer == null) {
        break missingId;
      }

      id = R.id.gd_top_linear_container;
      Guideline gdTopContainer = ViewBindings.findChildViewById(rootView, id);
      if (gdTopContainer == null) {
        break missingId;
      }

      id = R.id.header_image_view;
      // The header image is checked after all three guidelines. If several views are absent, only
      // the earliest one in this order is reported.
      ImageView headerImage = ViewBindings.findChildViewById(rootView, id);
      if (headerImage == null) {
        break missingId;
      }

      id = R.id.title_header_text_view;
      DecoratorTextView titleHeaderText = ViewBindings.findChildViewById(rootView, id);
      if (titleHeaderText == null) {
        break missingId;
      }

      return new ActionHeaderBinding((ConstraintLayout) rootView, actionHeaderText, layout,
          gdBottomContainer, gdRightContainer, gdTopContainer, headerImage, titleHeaderText);
    }
    // Example: if only header_image_view is absent, id still equals R.id.header_image_view. The
    // message then ends with that resource's full name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

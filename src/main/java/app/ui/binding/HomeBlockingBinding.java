/*
 * Binds an overlay layout whose ConstraintLayout root holds a single required image. Both cover
 * widget bindings build one of these from their widget_home_blocking_shadow child.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ar.onvideo.R;

public final class HomeBlockingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView homeBlockingImage;

  /**
   * The same object as the root, filled by a cast in bind.
   */
  @NonNull
  public final ConstraintLayout layout;

  private HomeBlockingBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView homeBlockingImage, @NonNull ConstraintLayout layout) {
    this.rootView = rootView;
    this.homeBlockingImage = homeBlockingImage;
    this.layout = layout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeBlockingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.home_blocking_image_view;
      // The search starts from the root's children, so the image must sit inside the overlay
      // rather than be the overlay itself.
      AppCompatImageView homeBlockingImage = ViewBindings.findChildViewById(rootView, id);
      if (homeBlockingImage == null) {
        break missingId;
      }

      // Reached only after the image is found, so a missing image is reported before a wrong root
      // type can cause ClassCastException.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      return new HomeBlockingBinding((ConstraintLayout) rootView, homeBlockingImage, layout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

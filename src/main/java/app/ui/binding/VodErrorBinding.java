/*
 * Binds a ConstraintLayout root holding an error view and an error cover text. Only bind is
 * offered, so the caller inflates the layout. bind casts the root first, then looks up both
 * children by id, and throws a NullPointerException that names the first one missing.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ar.onvideo.R;

import com.melvero.mca.go.common.widgets.textsviews.DecoratorTextView;

@SuppressWarnings("all")
public final class VodErrorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  /**
   * Typed only as View, so its concrete class is never checked here.
   */
  @NonNull
  public final View errorView;

  @NonNull
  public final DecoratorTextView errorCoverText;

  private VodErrorBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout container,
      @NonNull View errorView, @NonNull DecoratorTextView errorCoverText) {
    this.rootView = rootView;
    this.container = container;
    this.errorView = errorView;
    this.errorCoverText = errorCoverText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VodErrorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast comes before any lookup, so a root of the wrong type fails with a
      // ClassCastException even when both children exist.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.error_view;
      View errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.text_error_cover_vod;
      DecoratorTextView errorCoverText = ViewBindings.findChildViewById(rootView, id);
      if (errorCoverText == null) {
        break missingId;
      }

      return new VodErrorBinding((ConstraintLayout) rootView, container, errorView, errorCoverText);
    }
    // Reached when error_view or text_error_cover_vod is absent. The error view is searched first,
    // so it is the one named if both are missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

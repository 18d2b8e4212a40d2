/*
 * Binds the double dialog button layout: a LinearLayout root holding a spacer, an icon, a text
 * label, a constraint container and an included download-progress layout. bind looks each child up
 * by id in a fixed order, stops at the first one that is absent, and throws with its resource
 * name. The included progress view is not stored raw but wrapped in its own
 * DownloadProgressBinding, so callers reach its children through progressContainer.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ar.onvideo.R;

import com.melvero.mca.go.common.widgets.textsviews.DecoratorTextView;

public final class DetailDoubleDialogButtonBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final View gap;

  public final ImageView detailButtonImage;

  public final ConstraintLayout detailButtonContainer;

  /**
   * A nested binding rather than a view; its root is the view found under R.id.progress_container.
   */
  public final DownloadProgressBinding progressContainer;

  public final DecoratorTextView detailButtonText;

  private DetailDoubleDialogButtonBinding(LinearLayout rootView, View gap,
      ImageView detailButtonImage, ConstraintLayout detailButtonContainer,
      DownloadProgressBinding progressContainer, DecoratorTextView detailButtonText) {
    this.rootView = rootView;
    this.gap = gap;
    this.detailButtonImage = detailButtonImage;
    this.detailButtonContainer = detailButtonContainer;
    this.progressContainer = progressContainer;
    this.detailButtonText = detailButtonText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailDoubleDialogButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is only used for layout params here. Attaching, when asked, happens through addView
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.widget_detail_double_dialog_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailDoubleDialogButtonBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.gap;
      View gap = ViewBindings.findChildViewById(rootView, id);
      if (gap == null) {
        break missingId;
      }

      id = R.id.image_detail_button;
      ImageView detailButtonImage = ViewBindings.findChildViewById(rootView, id);
      if (detailButtonImage == null) {
        break missingId;
      }

      id = R.id.linear_container_detail_button;
      ConstraintLayout detailButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (detailButtonContainer == null) {
        break missingId;
      }

      id = R.id.progress_container;
      // Typed as plain View because it only serves as the root handed to the nested binding below.
      View progressContainer = ViewBindings.findChildViewById(rootView, id);
      if (progressContainer == null) {
        break missingId;
      }
      // This runs before text_detail_button is checked, so a child missing inside the progress
      // layout surfaces first as that binding's exception.
      DownloadProgressBinding binding_progressContainer = DownloadProgressBinding.bind(progressContainer);

      id = R.id.text_detail_button;
      DecoratorTextView detailButtonText = ViewBindings.findChildViewById(rootView, id);
      if (detailButtonText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the inflated root is not a LinearLayout.
      return new DetailDoubleDialogButtonBinding((LinearLayout) rootView, gap, detailButtonImage,
          detailButtonContainer, binding_progressContainer, detailButtonText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

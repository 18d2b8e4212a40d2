/*
 * Wraps the item_d2p_cover layout and exposes its ConstraintLayout root twice, as the root and as
 * layout, along with its cover title text view. inflate builds the view and hands it to bind,
 * which checks for the title and throws with its resource name when it is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ar.onvideo.R;

import com.melvero.mca.go.common.widgets.textsviews.DecoratorTextView;

public final class D2pCoverItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final DecoratorTextView coverTitle;

  private D2pCoverItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layout, @NonNull DecoratorTextView coverTitle) {
    this.rootView = rootView;
    this.layout = layout;
    this.coverTitle = coverTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static D2pCoverItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for the root's layout params. Attaching happens below when
    // attachToParent is true, and in that case the parent must be non-null.
    View root = inflater.inflate(R.layout.item_d2p_cover, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static D2pCoverItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast throws a ClassCastException if the root is not a ConstraintLayout, before the
      // title lookup runs. The same object later fills rootView as well.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = R.id.download_cover_title;
      DecoratorTextView coverTitle = ViewBindings.findChildViewById(rootView, id);
      if (coverTitle == null) {
        break missingId;
      }

      return new D2pCoverItemBinding((ConstraintLayout) rootView, layout, coverTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

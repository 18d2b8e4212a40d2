/*
 * Binds the footer bar layout's root view to typed fields: the toolbar, its button row, the filter
 * icon and the filter label. bind resolves each required child by id, throws a
 * NullPointerException naming the first one missing, and reuses the root itself as the root field.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import ar.onvideo.R;

import com.melvero.mca.go.common.widgets.textsviews.DecoratorTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FooterBarBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Toolbar footbar;

  @NonNull
  public final LinearLayout footbarButton;

  @NonNull
  public final ImageView imageFilter;

  /**
   * Same object as rootView.
   */
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final DecoratorTextView textFilter;

  private FooterBarBinding(@NonNull FrameLayout rootView, @NonNull Toolbar footbar,
      @NonNull LinearLayout footbarButton, @NonNull ImageView imageFilter,
      @NonNull FrameLayout root, @NonNull DecoratorTextView textFilter) {
    this.rootView = rootView;
    this.footbar = footbar;
    this.footbarButton = footbarButton;
    this.imageFilter = imageFilter;
    this.root = root;
    this.textFilter = textFilter;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FooterBarBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break, it identifies the missing child; the error
    // message comes from its resource name.
    int id;
    missingId: {
      id = R.id.footbar;
      Toolbar footbar = ViewBindings.findChildViewById(rootView, id);
      if (footbar == null) {
        break missingId;
      }

      id = R.id.footbar_button;
      LinearLayout footbarButton = ViewBindings.findChildViewById(rootView, id);
      if (footbarButton == null) {
        break missingId;
      }

      id = R.id.image_filter;
      ImageView imageFilter = ViewBindings.findChildViewById(rootView, id);
      if (imageFilter == null) {
        break missingId;
      }

      // The root must be a FrameLayout, otherwise this cast throws ClassCastException before
      // text_filter is even checked.
      FrameLayout root = (FrameLayout) rootView;

      id = R.id.text_filter;
      DecoratorTextView textFilter = ViewBindings.findChildViewById(rootView, id);
      if (textFilter == null) {
        break missingId;
      }

      return new FooterBarBinding((FrameLayout) rootView, footbar, footbarButton, imageFilter, root,
          textFilter);
    }
    // Example: if footbar, footbar_button and image_filter resolve but text_filter does not, the
    // exception names text_filter.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}

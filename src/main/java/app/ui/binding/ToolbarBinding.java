/*
 * Binds the views of the included toolbar layout: bind looks up three required children below the
 * root, throws NullPointerException naming the first missing one, and casts the root to Toolbar.
 * The root is stored in both rootView and toolbar, so getRoot and the toolbar field return the
 * same object.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ar.onvideo.R;

import com.melvero.mca.go.common.widgets.images.networkimages.view.NetworkImageView;
import com.melvero.mca.go.common.widgets.textsviews.DecoratorTextView;

/**
 * View binding of R.layout.widget_toolbar as it is included with the id toolbar (the action bar of
 * BaseActivity and ProfileActivity); the included root is the Toolbar itself.
 */
public final class ToolbarBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final ImageView imageClearSearch;

  @NonNull
  public final NetworkImageView imageToolbar;

  @NonNull
  public final DecoratorTextView titleToolbar;

  @NonNull
  public final Toolbar toolbar;

  private ToolbarBinding(@NonNull Toolbar rootView, @NonNull ImageView imageClearSearch,
      @NonNull NetworkImageView imageToolbar, @NonNull DecoratorTextView titleToolbar,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.imageClearSearch = imageClearSearch;
    this.imageToolbar = imageToolbar;
    this.titleToolbar = titleToolbar;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarBinding bind(@NonNull View rootView) {
    // Set before each lookup, so the message after the block names the view that was not found.
    int id;
    missingId: {
      id = R.id.image_clear_search;
      ImageView imageClearSearch = ViewBindings.findChildViewById(rootView, id);
      if (imageClearSearch == null) {
        break missingId;
      }

      id = R.id.image_toolbar;
      NetworkImageView imageToolbar = ViewBindings.findChildViewById(rootView, id);
      if (imageToolbar == null) {
        break missingId;
      }

      id = R.id.title_toolbar;
      DecoratorTextView titleToolbar = ViewBindings.findChildViewById(rootView, id);
      if (titleToolbar == null) {
        break missingId;
      }

      // The root is taken by cast because findChildViewById searches only below it; a root that is
      // not a Toolbar throws ClassCastException here.
      Toolbar toolbar = (Toolbar) rootView;
      return new ToolbarBinding(toolbar, imageClearSearch, imageToolbar, titleToolbar, toolbar);
    }
    // Reached only by a break, with id holding the missing view's ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

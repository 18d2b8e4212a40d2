/*
 * Binds a layout that is a single ImageView with no children, so bind does no lookups and simply
 * casts the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;

import ar.onvideo.R;

public final class WidgetPlayerThumbnailBinding implements ViewBinding {
  private final ImageView rootView;

  /**
   * Same object as rootView, exposed publicly under the thumbnail name.
   */
  public final ImageView thumbnail;

  private WidgetPlayerThumbnailBinding(ImageView rootView, ImageView thumbnail) {
    this.rootView = rootView;
    this.thumbnail = thumbnail;
  }

  @Override
  public ImageView getRoot() {
    return rootView;
  }

  public static WidgetPlayerThumbnailBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.widget_player_thumbnail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static WidgetPlayerThumbnailBinding bind(View rootView) {
    // Unlike the lookup-based bind methods above, this one rejects a null root explicitly, with
    // the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not an ImageView throws ClassCastException here.
    ImageView thumbnail = (ImageView) rootView;

    return new WidgetPlayerThumbnailBinding((ImageView) rootView, thumbnail);
  }
}

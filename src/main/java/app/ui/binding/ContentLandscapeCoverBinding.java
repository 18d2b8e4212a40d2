/*
 * Wraps an existing view, which must be a ContentLandscapeCoverLayout, as a binding; there is no
 * inflate, so callers pass a view they already have.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;

import com.melvero.mca.go.common.widgets.layouts.ContentLandscapeCoverLayout;

import androidx.viewbinding.ViewBinding;

public final class ContentLandscapeCoverBinding implements ViewBinding {
  @NonNull
  private final ContentLandscapeCoverLayout rootView;

  @NonNull
  public final ContentLandscapeCoverLayout cover;

  private ContentLandscapeCoverBinding(@NonNull ContentLandscapeCoverLayout rootView,
      @NonNull ContentLandscapeCoverLayout cover) {
    this.rootView = rootView;
    this.cover = cover;
  }

  @Override
  @NonNull
  public ContentLandscapeCoverLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentLandscapeCoverBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // cover and the root are the same object; a root of another type throws ClassCastException
    // here.
    ContentLandscapeCoverLayout cover = (ContentLandscapeCoverLayout) rootView;

    return new ContentLandscapeCoverBinding((ContentLandscapeCoverLayout) rootView, cover);
  }
}

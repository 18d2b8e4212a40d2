/*
 * Binds a layout whose root view is itself the cover layout, so one object serves as both the
 * binding root and coverLayout. No child views are looked up; bind only rejects null and casts the
 * root.
 */
package app.ui.binding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.melvero.mca.go.common.widgets.layouts.ContentLandscape2PlayCoverLayout;

public final class ContentLandscape2PlayCoverBinding implements ViewBinding {
  private final ContentLandscape2PlayCoverLayout root;

  public final ContentLandscape2PlayCoverLayout coverLayout;

  private ContentLandscape2PlayCoverBinding(ContentLandscape2PlayCoverLayout root,
      ContentLandscape2PlayCoverLayout coverLayout) {
    this.root = root;
    this.coverLayout = coverLayout;
  }

  @Override
  public ContentLandscape2PlayCoverLayout getRoot() {
    return root;
  }

  public static ContentLandscape2PlayCoverBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type fails here with ClassCastException.
    ContentLandscape2PlayCoverLayout coverLayout = (ContentLandscape2PlayCoverLayout) rootView;


    return new ContentLandscape2PlayCoverBinding((ContentLandscape2PlayCoverLayout) rootView, coverLayout);
  }
}

/*
 * Gives typed access to a view tree whose root is a ContentWideScreenCoverLayout; bind() casts
 * that root and stores the same object as both getRoot() and coverLayout, with no child lookups.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;

import com.melvero.mca.go.common.widgets.layouts.ContentWideScreenCoverLayout;

import androidx.viewbinding.ViewBinding;

public final class ContentWideScreenCoverBinding implements ViewBinding {
  @NonNull
  private final ContentWideScreenCoverLayout rootLayout;

  @NonNull
  public final ContentWideScreenCoverLayout coverLayout;

  private ContentWideScreenCoverBinding(@NonNull ContentWideScreenCoverLayout rootView,
      @NonNull ContentWideScreenCoverLayout coverLayout) {
    this.rootLayout = rootView;
    this.coverLayout = coverLayout;
  }

  @Override
  @NonNull
  public ContentWideScreenCoverLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ContentWideScreenCoverBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type fails here with ClassCastException; the one instance is then passed
    // twice below.
    ContentWideScreenCoverLayout coverLayout = (ContentWideScreenCoverLayout) rootView;

    return new ContentWideScreenCoverBinding(coverLayout, coverLayout);
  }
}

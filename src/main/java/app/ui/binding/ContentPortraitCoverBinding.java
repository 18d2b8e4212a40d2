/*
 * Wraps a view that must already be a ContentPortraitCoverLayout, exposing it both as the root and
 * as a public field, with no child lookups.
 */
package app.ui.binding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.melvero.mca.go.common.widgets.layouts.ContentPortraitCoverLayout;

public final class ContentPortraitCoverBinding implements ViewBinding {
  private final ContentPortraitCoverLayout rootView;

  public final ContentPortraitCoverLayout contentPortraitCoverLayout;

  private ContentPortraitCoverBinding(ContentPortraitCoverLayout layout) {
    this.rootView = layout;
    this.contentPortraitCoverLayout = layout;
  }

  public static ContentPortraitCoverBinding bind(View rootView) {
    // A null root throws NullPointerException with the message "rootView"; a root of any other
    // type fails the cast with ClassCastException.
    if (rootView != null)
      return new ContentPortraitCoverBinding((ContentPortraitCoverLayout)rootView);
    throw new NullPointerException("rootView");
  }

  @Override
  public ContentPortraitCoverLayout getRoot() {
    return this.rootView;
  }
}

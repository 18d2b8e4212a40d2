/*
 * Wraps a layout whose root is itself the ContentLegacyLandscapeCoverLayout, with no children to
 * look up, so binding is just a null check and a cast.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.melvero.mca.go.common.widgets.layouts.ContentLegacyLandscapeCoverLayout;

public final class LandscapeCoverLayoutBinding implements ViewBinding {
  @NonNull
  private final ContentLegacyLandscapeCoverLayout rootView;

  @NonNull
  public final ContentLegacyLandscapeCoverLayout layoutLandscapeCover;

  private LandscapeCoverLayoutBinding(@NonNull ContentLegacyLandscapeCoverLayout rootView,
      @NonNull ContentLegacyLandscapeCoverLayout layoutLandscapeCover) {
    this.rootView = rootView;
    this.layoutLandscapeCover = layoutLandscapeCover;
  }

  @Override
  @NonNull
  public ContentLegacyLandscapeCoverLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LandscapeCoverLayoutBinding bind(@NonNull View rootView) {
    // The explicit check gives an NPE naming rootView at once. A root of any other type throws
    // ClassCastException at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    ContentLegacyLandscapeCoverLayout layoutLandscapeCover = (ContentLegacyLandscapeCoverLayout) rootView;
    return new LandscapeCoverLayoutBinding((ContentLegacyLandscapeCoverLayout) rootView, layoutLandscapeCover);
  }
}

/*
 * Wraps a view that is itself a SlideShowCoverLayout so it can be used as a ViewBinding;
 * coverLayout and getRoot() return that same object.
 */
package app.ui.binding;

import android.view.View;

import com.melvero.mca.go.common.widgets.layouts.SlideShowCoverLayout;

public final class SlideShowCoverBinding implements androidx.viewbinding.ViewBinding {
  private final SlideShowCoverLayout rootLayout;

  public final SlideShowCoverLayout coverLayout;

  private SlideShowCoverBinding(SlideShowCoverLayout rootLayout,
      SlideShowCoverLayout coverLayout) {
    this.rootLayout = rootLayout;
    this.coverLayout = coverLayout;
  }

  public static SlideShowCoverBinding bind(View rootView) {
    // Null input throws here; the cast below throws ClassCastException for any other view type.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    SlideShowCoverLayout slideShowCoverLayout = (SlideShowCoverLayout) rootView;

    return new SlideShowCoverBinding(slideShowCoverLayout, slideShowCoverLayout);
  }

  @Override
  public SlideShowCoverLayout getRoot() {
    return rootLayout;
  }
}

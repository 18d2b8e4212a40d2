/*
 * Wraps a layout whose root is itself a BannerCoverLayout, with no child views to look up; the
 * root is exposed through both getRoot and the public layout field.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.melvero.mca.go.common.widgets.layouts.BannerCoverLayout;

public final class BannerCoverBinding implements ViewBinding {
  @NonNull
  private final BannerCoverLayout rootView;

  @NonNull
  public final BannerCoverLayout layout;

  private BannerCoverBinding(@NonNull BannerCoverLayout rootView,
      @NonNull BannerCoverLayout layout) {
    this.rootView = rootView;
    this.layout = layout;
  }

  @Override
  @NonNull
  public BannerCoverLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BannerCoverBinding bind(@NonNull View rootView) {
    // A null root gets a NullPointerException that names the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws ClassCastException here.
    BannerCoverLayout layout = (BannerCoverLayout) rootView;
    return new BannerCoverBinding((BannerCoverLayout) rootView, layout);
  }
}

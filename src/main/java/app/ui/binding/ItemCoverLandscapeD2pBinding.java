/*
 * Binds a layout whose root is itself the only bound view. bind does no id lookup; it casts the
 * root to D2PLandscapeCoverLayout and stores that one object both as rootView and as
 * landscapeCoverLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ar.onvideo.R;

import com.melvero.mca.go.common.widgets.layouts.D2PLandscapeCoverLayout;

import androidx.viewbinding.ViewBinding;

public final class ItemCoverLandscapeD2pBinding implements ViewBinding {
  @NonNull
  private final D2PLandscapeCoverLayout rootView;

  @NonNull
  public final D2PLandscapeCoverLayout landscapeCoverLayout;

  private ItemCoverLandscapeD2pBinding(@NonNull D2PLandscapeCoverLayout rootView,
      @NonNull D2PLandscapeCoverLayout landscapeCoverLayout) {
    this.rootView = rootView;
    this.landscapeCoverLayout = landscapeCoverLayout;
  }

  @Override
  @NonNull
  public D2PLandscapeCoverLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCoverLandscapeD2pBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_cover_landscape_d2p, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCoverLandscapeD2pBinding bind(@NonNull View rootView) {
    // @NonNull is not enforced at runtime, so a null argument is turned here into a
    // NullPointerException with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws ClassCastException here.
    D2PLandscapeCoverLayout landscapeCoverLayout = (D2PLandscapeCoverLayout) rootView;

    return new ItemCoverLandscapeD2pBinding((D2PLandscapeCoverLayout) rootView,
        landscapeCoverLayout);
  }
}

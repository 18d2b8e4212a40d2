/*
 * Wraps a layout whose root is the only bound view. bind casts the root to
 * AuraLandscapeCoverLayout and stores it as both rootView and coverLayout, with no child lookups.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ar.onvideo.R;

import com.melvero.mca.go.common.widgets.layouts.AuraLandscapeCoverLayout;

public final class ItemCoverLandscapeAuraBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final AuraLandscapeCoverLayout rootView;

  @NonNull
  public final AuraLandscapeCoverLayout coverLayout;

  private ItemCoverLandscapeAuraBinding(@NonNull AuraLandscapeCoverLayout rootView,
      @NonNull AuraLandscapeCoverLayout coverLayout) {
    this.rootView = rootView;
    this.coverLayout = coverLayout;
  }

  @Override
  @NonNull
  public AuraLandscapeCoverLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCoverLandscapeAuraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, because the view is added by hand.
    View root = inflater.inflate(R.layout.item_cover_landscape_aura, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCoverLandscapeAuraBinding bind(@NonNull View rootView) {
    // With no child lookup that could fail, this explicit check is the only guard against a null
    // root; a root of another class fails at the cast below instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    AuraLandscapeCoverLayout coverLayout = (AuraLandscapeCoverLayout) rootView;

    return new ItemCoverLandscapeAuraBinding((AuraLandscapeCoverLayout) rootView, coverLayout);
  }
}

/*
 * Wraps the VoD cover item layout, whose root is itself the cover view, so no child lookup is
 * needed. inflate builds the layout detached and adds it to the parent when asked. bind then
 * returns a binding whose root and coverLayout are the same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ar.onvideo.R;

import com.melvero.mca.go.common.widgets.layouts.AuraVoDCoverLayout;

public final class VodCoverBinding implements ViewBinding {
  @NonNull
  private final AuraVoDCoverLayout rootView;

  @NonNull
  public final AuraVoDCoverLayout coverLayout;

  private VodCoverBinding(@NonNull AuraVoDCoverLayout rootView,
      @NonNull AuraVoDCoverLayout coverLayout) {
    this.rootView = rootView;
    this.coverLayout = coverLayout;
  }

  @Override
  @NonNull
  public AuraVoDCoverLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VodCoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_cover_vod_aura, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VodCoverBinding bind(@NonNull View rootView) {
    // The explicit check gives a null root a named NullPointerException before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the item layout's root is not an AuraVoDCoverLayout.
    AuraVoDCoverLayout coverLayout = (AuraVoDCoverLayout) rootView;

    return new VodCoverBinding((AuraVoDCoverLayout) rootView, coverLayout);
  }
}

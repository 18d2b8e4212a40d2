/*
 * Wraps a layout whose root is itself an AuraL7DCoverLayout, so the root and coverLayout are the
 * same object and bind performs no child lookups.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ar.onvideo.R;

import com.melvero.mca.go.common.widgets.layouts.AuraL7DCoverLayout;

public final class CoverL7DAuraBinding implements ViewBinding {
  @NonNull
  private final AuraL7DCoverLayout rootView;

  @NonNull
  public final AuraL7DCoverLayout coverLayout;

  private CoverL7DAuraBinding(@NonNull AuraL7DCoverLayout rootView,
      @NonNull AuraL7DCoverLayout coverLayout) {
    this.rootView = rootView;
    this.coverLayout = coverLayout;
  }

  @Override
  @NonNull
  public AuraL7DCoverLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CoverL7DAuraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the parent can supply layout params; a true attachToParent
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_cover_l7d_aura, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoverL7DAuraBinding bind(@NonNull View rootView) {
    // Explicit check despite the annotation: a null view fails before any cast, with a
    // NullPointerException whose message is just rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws ClassCastException here.
    AuraL7DCoverLayout coverLayout = (AuraL7DCoverLayout) rootView;
    return new CoverL7DAuraBinding((AuraL7DCoverLayout) rootView, coverLayout);
  }
}

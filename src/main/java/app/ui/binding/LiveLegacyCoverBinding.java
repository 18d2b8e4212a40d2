/*
 * Wraps a view tree whose root is itself the only bound view. bind checks for null, casts the root
 * to LiveLegacyCoverLayout and stores it twice, as root and as coverView, so both fields always
 * hold the same object. No child is looked up.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.melvero.mca.go.common.widgets.layouts.LiveLegacyCoverLayout;

public final class LiveLegacyCoverBinding implements ViewBinding {
  @NonNull
  private final LiveLegacyCoverLayout rootView;

  @NonNull
  public final LiveLegacyCoverLayout coverView;

  private LiveLegacyCoverBinding(@NonNull LiveLegacyCoverLayout rootView,
      @NonNull LiveLegacyCoverLayout coverView) {
    this.rootView = rootView;
    this.coverView = coverView;
  }

  @Override
  @NonNull
  public LiveLegacyCoverLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveLegacyCoverBinding bind(@NonNull View rootView) {
    // A non-null root of any other type gets past this check and fails at the cast below with
    // ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    LiveLegacyCoverLayout coverView = (LiveLegacyCoverLayout) rootView;

    return new LiveLegacyCoverBinding((LiveLegacyCoverLayout) rootView, coverView);
  }
}

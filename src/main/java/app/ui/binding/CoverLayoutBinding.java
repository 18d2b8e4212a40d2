/*
 * Wraps a root view that is itself a RecordingLegacyCoverLayout and performs no child lookups.
 * bind only checks for null and casts, so a root of another type throws a ClassCastException.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.melvero.mca.go.common.widgets.layouts.RecordingLegacyCoverLayout;

@SuppressWarnings("all")
public final class CoverLayoutBinding implements ViewBinding {
  @NonNull
  private final RecordingLegacyCoverLayout rootView;

  @NonNull
  public final RecordingLegacyCoverLayout coverLayout;

  private CoverLayoutBinding(@NonNull RecordingLegacyCoverLayout rootView,
      @NonNull RecordingLegacyCoverLayout coverLayout) {
    this.rootView = rootView;
    this.coverLayout = coverLayout;
  }

  @Override
  @NonNull
  public RecordingLegacyCoverLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CoverLayoutBinding bind(@NonNull View rootView) {
    // This check is needed because casting null succeeds in Java. Without it, a binding holding
    // null would be returned.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    RecordingLegacyCoverLayout coverLayout = (RecordingLegacyCoverLayout) rootView;

    return new CoverLayoutBinding((RecordingLegacyCoverLayout) rootView, coverLayout);
  }
}

/*
 * Wraps a view that is itself a RunningRecordingLegacyCoverLayout so it can be used as a
 * ViewBinding; coverLayout and getRoot() return that same object, and bind performs no child
 * lookups.
 */
package app.ui.binding;

import android.view.View;

import com.melvero.mca.go.common.widgets.layouts.RunningRecordingLegacyCoverLayout;

public final class RunningRecordingLegacyCoverBinding implements androidx.viewbinding.ViewBinding {
  private final RunningRecordingLegacyCoverLayout rootLayout;

  public final RunningRecordingLegacyCoverLayout coverLayout;

  private RunningRecordingLegacyCoverBinding(RunningRecordingLegacyCoverLayout rootLayout,
      RunningRecordingLegacyCoverLayout coverLayout) {
    this.rootLayout = rootLayout;
    this.coverLayout = coverLayout;
  }

  public static RunningRecordingLegacyCoverBinding bind(View rootView) {
    // A null view fails with the message rootView; a view of another type fails at the cast with
    // ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    RunningRecordingLegacyCoverLayout runningRecordingLegacyCoverLayout = (RunningRecordingLegacyCoverLayout) rootView;

    return new RunningRecordingLegacyCoverBinding(runningRecordingLegacyCoverLayout, runningRecordingLegacyCoverLayout);
  }

  @Override
  public RunningRecordingLegacyCoverLayout getRoot() {
    return rootLayout;
  }
}

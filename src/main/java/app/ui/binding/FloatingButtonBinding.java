/*
 * Holds a single FloatingActionButton that is both the root and the only field. There is no
 * inflate, so callers must pass an already built view to bind.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FloatingButtonBinding implements ViewBinding {
  @NonNull
  private final FloatingActionButton rootView;

  @NonNull
  public final FloatingActionButton floatingButton;

  private FloatingButtonBinding(@NonNull FloatingActionButton rootView,
      @NonNull FloatingActionButton floatingButton) {
    this.rootView = rootView;
    this.floatingButton = floatingButton;
  }

  @Override
  @NonNull
  public FloatingActionButton getRoot() {
    return rootView;
  }

  @NonNull
  public static FloatingButtonBinding bind(@NonNull View rootView) {
    // Null input throws a NullPointerException whose message is rootView. A view that is not a
    // FloatingActionButton throws ClassCastException on the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    FloatingActionButton floatingActionButton = (FloatingActionButton) rootView;
    return new FloatingButtonBinding((FloatingActionButton) rootView, floatingActionButton);
  }
}

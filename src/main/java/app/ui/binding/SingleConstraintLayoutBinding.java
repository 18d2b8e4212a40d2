/*
 * Binds a layout made of a single ConstraintLayout that serves as both root and container. bind
 * checks only for null and then casts, so a root of another type throws ClassCastException.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class SingleConstraintLayoutBinding implements ViewBinding {
  private final ConstraintLayout root;

  /**
   * Always the same object as root.
   */
  public final ConstraintLayout container;

  private SingleConstraintLayoutBinding(ConstraintLayout root, ConstraintLayout container) {
    this.root = root;
    this.container = container;
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  public static SingleConstraintLayoutBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    ConstraintLayout container = (ConstraintLayout) rootView;


    return new SingleConstraintLayoutBinding((ConstraintLayout) rootView, container);
  }
}

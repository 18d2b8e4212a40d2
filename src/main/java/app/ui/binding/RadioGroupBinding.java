/*
 * Wraps a layout whose root is itself a RadioGroup, exposing that one view both as radioGroup and
 * through getRoot(); there are no children to look up.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RadioGroup;

public final class RadioGroupBinding implements androidx.viewbinding.ViewBinding {
  private final RadioGroup rootLayout;

  public final RadioGroup radioGroup;

  private RadioGroupBinding(RadioGroup rootLayout, RadioGroup radioGroup) {
    this.rootLayout = rootLayout;
    this.radioGroup = radioGroup;
  }

  public static RadioGroupBinding bind(View rootView) {
    // A null view fails here with a named message rather than at the cast; a view that is not a
    // RadioGroup throws ClassCastException below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    RadioGroup radioGroup = (RadioGroup) rootView;

    return new RadioGroupBinding(radioGroup, radioGroup);
  }

  @Override
  public RadioGroup getRoot() {
    return rootLayout;
  }
}

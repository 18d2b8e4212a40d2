/*
 * Binds an existing now-casting view: a ConstraintLayout root with one DecoratorTextView. bind
 * receives the root from the caller, casts it and finds the text by id. The returned binding's
 * contentLayout and getRoot are that root.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import ar.onvideo.R;

import com.melvero.mca.go.common.widgets.textsviews.DecoratorTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class NowCastingBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final DecoratorTextView nowCastingText;

  public final ConstraintLayout contentLayout;

  private NowCastingBinding(ConstraintLayout rootView,
      DecoratorTextView nowCastingText, ConstraintLayout contentLayout) {
    this.rootView = rootView;
    this.nowCastingText = nowCastingText;
    this.contentLayout = contentLayout;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static NowCastingBinding bind(View rootView) {
    // A missing child view sets id and breaks out to the error below.
    int id;
    missingId: {
      // Casting first means a wrong root type throws ClassCastException before the missing text
      // could be reported.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      // A missing text_now_casting is the only case that reaches the message below.
      DecoratorTextView nowCastingText = ViewBindings.findChildViewById(rootView, R.id.text_now_casting);
      if (nowCastingText == null) {
        id = R.id.text_now_casting;
        break missingId;
      }

      return new NowCastingBinding((ConstraintLayout) rootView, nowCastingText, contentLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

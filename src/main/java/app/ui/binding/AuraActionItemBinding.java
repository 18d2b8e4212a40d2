/*
 * Wraps the item_aura_action layout: a ConstraintLayout root and one DecoratorTextView title.
 * inflate creates the layout and passes it to bind, which finds the title by id. The returned
 * binding's contentLayout and getRoot refer to the same root view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import ar.onvideo.R;

import com.melvero.mca.go.common.widgets.textsviews.DecoratorTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AuraActionItemBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final DecoratorTextView actionTitle;

  public final ConstraintLayout contentLayout;

  private AuraActionItemBinding(ConstraintLayout rootView,
      DecoratorTextView actionTitle, ConstraintLayout contentLayout) {
    this.rootView = rootView;
    this.actionTitle = actionTitle;
    this.contentLayout = contentLayout;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static AuraActionItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attaches only after inflating unattached, so bind receives the item root. A null parent with
    // attachToParent true makes addView throw.
    View root = inflater.inflate(R.layout.item_aura_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AuraActionItemBinding bind(View rootView) {
    // A missing child view sets id and breaks out to the error below.
    int id;
    missingId: {
      // contentLayout is the root itself, cast before any lookup. A root of another type therefore
      // fails with ClassCastException rather than the missing-view error.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      DecoratorTextView actionTitle = ViewBindings.findChildViewById(rootView, R.id.action_title);
      if (actionTitle == null) {
        id = R.id.action_title;
        break missingId;
      }

      return new AuraActionItemBinding((ConstraintLayout) rootView, actionTitle, contentLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the widget_aura_term_item layout, whose ConstraintLayout root holds a term icon and a term
 * text. inflate creates the view tree unattached, optionally adds it to parent, and calls bind.
 * bind looks up both children by id in order and wraps them with the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import ar.onvideo.R;

import com.melvero.mca.go.common.widgets.textsviews.DecoratorTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AuraTermItemBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ImageView termIcon;

  public final DecoratorTextView termText;

  private AuraTermItemBinding(ConstraintLayout rootView, ImageView termIcon,
      DecoratorTextView termText) {
    this.rootView = rootView;
    this.termIcon = termIcon;
    this.termText = termText;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static AuraTermItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.widget_aura_term_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AuraTermItemBinding bind(View rootView) {
    // A missing child view sets id and breaks out to the error below.
    int id;
    missingId: {
      // The icon is checked first, so when both children are missing the exception names
      // term_icon.
      ImageView termIcon = ViewBindings.findChildViewById(rootView, R.id.term_icon);
      if (termIcon == null) {
        id = R.id.term_icon;
        break missingId;
      }

      DecoratorTextView termText = ViewBindings.findChildViewById(rootView, R.id.term_text);
      if (termText == null) {
        id = R.id.term_text;
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after both lookups succeed.
      return new AuraTermItemBinding((ConstraintLayout) rootView, termIcon, termText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

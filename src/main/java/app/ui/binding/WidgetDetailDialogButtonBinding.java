/*
 * Gives typed access to the button row, image and text of the widget_detail_dialog_button layout.
 * bind looks up the three children in order, recording each id before its lookup, so the
 * NullPointerException names the first absent one. detailRoot is the root ConstraintLayout itself,
 * the same object getRoot() returns. inflate builds the tree unattached, adds it to the parent if
 * asked, then calls bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import ar.onvideo.R;

import com.melvero.mca.go.common.widgets.textsviews.DecoratorTextView;

public final class WidgetDetailDialogButtonBinding implements androidx.viewbinding.ViewBinding {
  private final ConstraintLayout rootLayout;

  public final LinearLayout buttonLayout;

  public final ImageView imageDetailButton;

  public final ConstraintLayout detailRoot;

  public final DecoratorTextView textDetail;

  private WidgetDetailDialogButtonBinding(ConstraintLayout rootLayout, LinearLayout buttonLayout,
      ImageView imageDetail, ConstraintLayout detailRoot, DecoratorTextView textDetail) {
    this.rootLayout = rootLayout;
    this.buttonLayout = buttonLayout;
    this.imageDetailButton = imageDetail;
    this.detailRoot = detailRoot;
    this.textDetail = textDetail;
  }

  public static WidgetDetailDialogButtonBinding bind(View view) {
    int i = R.id.button_linear_layout;
    missingId: {
      LinearLayout buttonLayout = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.button_linear_layout);
      if (buttonLayout == null) {
        break missingId;
      }
      i = R.id.image_detail_button;
      ImageView imageDetail = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.image_detail_button);
      if (imageDetail == null) {
        break missingId;
      }
      // The cast sits between lookups, so a root of the wrong type throws ClassCastException only
      // after the image is found and before the text lookup.
      ConstraintLayout detailRoot = (ConstraintLayout) view;
      i = R.id.text_detail_button;
      DecoratorTextView textDetail = (DecoratorTextView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.text_detail_button);
      if (textDetail == null) {
        break missingId;
      }

      return new WidgetDetailDialogButtonBinding((ConstraintLayout) view, buttonLayout, imageDetail, detailRoot, textDetail);
    }
    String missingId = view.getResources().getResourceName(i);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static WidgetDetailDialogButtonBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View view = inflater.inflate(R.layout.widget_detail_dialog_button, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootLayout;
  }
}

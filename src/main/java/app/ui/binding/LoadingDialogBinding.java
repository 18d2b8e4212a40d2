/*
 * Binds the loading dialog layout, a LinearLayout root with a text label and a loading indicator.
 * inflate builds the tree detached, optionally adds it to the parent, and then bind looks up the
 * two children in order. bind throws with the resource name of the first child that is absent. The
 * root is also exposed as container, so both fields point to one view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ar.onvideo.R;

import com.melvero.mca.go.common.widgets.images.LoadingView;
import com.melvero.mca.go.common.widgets.textsviews.DecoratorTextView;

public final class LoadingDialogBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final LinearLayout container;

  public final DecoratorTextView loadingText;

  public final LoadingView loadingView;

  private LoadingDialogBinding(LinearLayout rootView, LinearLayout container,
      DecoratorTextView loadingText, LoadingView loadingView) {
    this.rootView = rootView;
    this.container = container;
    this.loadingText = loadingText;
    this.loadingView = loadingView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params only; attachToParent true requires parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The cast happens before any lookup, so a root of the wrong type throws ClassCastException
      // before a missing child would be reported.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.loading_text;
      DecoratorTextView loadingText = ViewBindings.findChildViewById(rootView, id);
      if (loadingText == null) {
        break missingId;
      }

      id = R.id.loading_view;
      LoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      return new LoadingDialogBinding((LinearLayout) rootView, container, loadingText, loadingView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

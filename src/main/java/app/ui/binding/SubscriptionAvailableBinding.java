/*
 * Binds an existing view whose root is a LinearLayout, exposing that root as layout along with its
 * subscription list and detail text as typed fields. Only bind is provided, so the caller supplies
 * an already inflated root. bind finds the recycler first and the text second, throwing with the
 * resource name of the first one that is absent.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ar.onvideo.R;

import com.melvero.mca.go.common.widgets.textsviews.DecoratorTextView;

public final class SubscriptionAvailableBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the same instance as the root, because bind casts the one root view for this field and
   * again for rootView.
   */
  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final RecyclerView subscriptionRecyclerView;

  @NonNull
  public final DecoratorTextView availableInDetailText;

  private SubscriptionAvailableBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layout, @NonNull RecyclerView subscriptionRecyclerView,
      @NonNull DecoratorTextView availableInDetailText) {
    this.rootView = rootView;
    this.layout = layout;
    this.subscriptionRecyclerView = subscriptionRecyclerView;
    this.availableInDetailText = availableInDetailText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The root must be a LinearLayout that contains both subscriptionRecyclerView and
   * text_available_in_detail. Otherwise bind throws instead of returning.
   */
  @NonNull
  public static SubscriptionAvailableBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // A root that is not a LinearLayout fails here with a ClassCastException before either child
      // lookup.
      LinearLayout layout = (LinearLayout) rootView;

      id = R.id.subscriptionRecyclerView;
      RecyclerView subscriptionRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionRecyclerView == null) {
        break missingId;
      }

      // id is updated before this lookup, so if the recycler was found but this text is not, the
      // message names text_available_in_detail.
      id = R.id.text_available_in_detail;
      DecoratorTextView availableInDetailText = ViewBindings.findChildViewById(rootView, id);
      if (availableInDetailText == null) {
        break missingId;
      }

      return new SubscriptionAvailableBinding((LinearLayout) rootView, layout,
          subscriptionRecyclerView, availableInDetailText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

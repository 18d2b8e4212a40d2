/*
 * Holds the views of a subscriptions user error layout: a button, message and title text views,
 * and the ConstraintLayout root, which is also exposed as container. There is no inflate, so the
 * layout must already exist and be passed to bind. bind looks up the three children and builds the
 * holder only when all of them are found.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ar.onvideo.R;

import com.melvero.mca.go.common.widgets.textsviews.DecoratorTextView;

public final class SubscriptionsUserErrorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Always the root object itself, filled by a cast in bind rather than by a lookup.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final Button errorButton;

  @NonNull
  public final DecoratorTextView messageText;

  @NonNull
  public final DecoratorTextView titleText;

  private SubscriptionsUserErrorBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull Button errorButton,
      @NonNull DecoratorTextView messageText, @NonNull DecoratorTextView titleText) {
    this.rootView = rootView;
    this.container = container;
    this.errorButton = errorButton;
    this.messageText = messageText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubscriptionsUserErrorBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Each step stores its id before searching, so a break leaves the failing id for the error
    // below. Lookups follow alphabetical resource names. If the button and the title are both
    // missing, only button_subscriptions_user_error is reported.
    missingId: {
      id = R.id.button_subscriptions_user_error;
      Button errorButton = ViewBindings.findChildViewById(rootView, id);
      if (errorButton == null) {
        break missingId;
      }

      id = R.id.text_subscriptions_user_error_message;
      DecoratorTextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.text_subscriptions_user_error_title;
      DecoratorTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Cast only after all three lookups pass, so a missing view is reported before a wrong root
      // type. This cast and the one in the constructor call act on the same object.
      ConstraintLayout container = (ConstraintLayout) rootView;

      return new SubscriptionsUserErrorBinding((ConstraintLayout) rootView, container, errorButton,
          messageText, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds a subscriptions error layout made of a ConstraintLayout root with a button and two texts.
 * bind resolves the button, then the message, then the title. It reports the first missing one
 * through a NullPointerException that carries its resource name.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ar.onvideo.R;

import com.melvero.mca.go.common.widgets.buttons.DecoratorButton;
import com.melvero.mca.go.common.widgets.textsviews.DecoratorTextView;

public final class SubscriptionsErrorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DecoratorButton subscriptionsAvailableErrorButton;

  @NonNull
  public final DecoratorTextView userErrorMessageText;

  @NonNull
  public final DecoratorTextView userErrorTitleText;

  private SubscriptionsErrorBinding(@NonNull ConstraintLayout rootView,
      @NonNull DecoratorButton subscriptionsAvailableErrorButton,
      @NonNull DecoratorTextView userErrorMessageText,
      @NonNull DecoratorTextView userErrorTitleText) {
    this.rootView = rootView;
    this.subscriptionsAvailableErrorButton = subscriptionsAvailableErrorButton;
    this.userErrorMessageText = userErrorMessageText;
    this.userErrorTitleText = userErrorTitleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubscriptionsErrorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.button_subscriptions_available_error;
      // Typed as DecoratorButton. A view with this id but of another type fails with
      // ClassCastException, not with the missing-id error.
      DecoratorButton subscriptionsAvailableErrorButton = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionsAvailableErrorButton == null) {
        break missingId;
      }

      id = R.id.text_subscriptions_user_error_message;
      DecoratorTextView userErrorMessageText = ViewBindings.findChildViewById(rootView, id);
      if (userErrorMessageText == null) {
        break missingId;
      }

      id = R.id.text_subscriptions_user_error_title;
      DecoratorTextView userErrorTitleText = ViewBindings.findChildViewById(rootView, id);
      if (userErrorTitleText == null) {
        break missingId;
      }

      // The root is cast only after all three children are found, so missing children are reported
      // before a wrong root type.
      return new SubscriptionsErrorBinding((ConstraintLayout) rootView,
          subscriptionsAvailableErrorButton, userErrorMessageText, userErrorTitleText);
    }
    // Example: if the message and title texts are both absent, id holds
    // text_subscriptions_user_error_message, the first lookup that failed, and only that id is
    // named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the login retry screen: a retry button, an error image, title and message
 * texts, and the linear-layout root. inflate creates the layout and passes it to bind. bind
 * fetches each child by id in a fixed order and throws NullPointerException naming the first id it
 * does not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ar.onvideo.R;

import com.melvero.mca.go.common.widgets.layouts.ButtonLayout;
import com.melvero.mca.go.common.widgets.textsviews.DecoratorTextView;

public final class FragmentLoginRetryBinding implements ViewBinding {
  private final LinearLayout root;

  public final ButtonLayout retryButton;

  public final AppCompatImageView errorImage;

  /**
   * Refers to the same view as root.
   */
  public final LinearLayout rootLayout;

  public final DecoratorTextView errorText;

  public final DecoratorTextView errorTitle;

  private FragmentLoginRetryBinding(LinearLayout root, ButtonLayout retryButton,
      AppCompatImageView errorImage, LinearLayout rootLayout, DecoratorTextView errorText,
      DecoratorTextView errorTitle) {
    this.root = root;
    this.retryButton = retryButton;
    this.errorImage = errorImage;
    this.rootLayout = rootLayout;
    this.errorText = errorText;
    this.errorTitle = errorTitle;
  }

  @Override
  public LinearLayout getRoot() {
    return root;
  }

  public static FragmentLoginRetryBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The root is inflated unattached and added to parent only on request, so inflate always
    // returns the root view. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_login_retry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return FragmentLoginRetryBinding.bind(root);
  }

  public static FragmentLoginRetryBinding bind(View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.button_activity_login_retry;
      ButtonLayout retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      id = R.id.image_login_error;
      AppCompatImageView errorImage = ViewBindings.findChildViewById(rootView, id);
      if (errorImage == null) {
        break missingId;
      }

      // The root needs no lookup, only a cast, which throws ClassCastException if the root is not
      // a LinearLayout.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.text_error_page;
      DecoratorTextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.title_login_error;
      DecoratorTextView errorTitle = ViewBindings.findChildViewById(rootView, id);
      if (errorTitle == null) {
        break missingId;
      }

      return new FragmentLoginRetryBinding((LinearLayout) rootView, retryButton, errorImage,
          rootLayout, errorText, errorTitle);
    }
    // This point is reached only through a break, so id names the missing view; getResourceName
    // turns it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the completion screen of a login challenge: a LinearLayout holding a button, an image, a
 * title and a message. Unlike the widget bindings, inflate creates a new root, optionally adds it
 * to the parent, and binds that new root. getRoot therefore returns the inflated layout, not the
 * parent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ar.onvideo.R;

import com.melvero.mca.go.common.widgets.layouts.ButtonLayout;
import com.melvero.mca.go.common.widgets.textsviews.DecoratorTextView;

public final class LoginChallengeDoneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ButtonLayout doneButton;

  @NonNull
  public final AppCompatImageView doneImage;

  @NonNull
  public final DecoratorTextView doneMessageText;

  @NonNull
  public final DecoratorTextView titleText;

  private LoginChallengeDoneBinding(@NonNull LinearLayout rootView,
      @NonNull ButtonLayout doneButton, @NonNull AppCompatImageView doneImage,
      @NonNull DecoratorTextView doneMessageText, @NonNull DecoratorTextView titleText) {
    this.rootView = rootView;
    this.doneButton = doneButton;
    this.doneImage = doneImage;
    this.doneMessageText = doneMessageText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginChallengeDoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching lets the inflater build the root's layout params for that
    // parent. parent may be null here, in which case those params are not generated.
    View root = inflater.inflate(R.layout.fragment_login_challenge_code_finish, parent, false);
    // If attachToParent is true and parent is null, addView throws NullPointerException. Callers
    // must pass a parent whenever they ask to attach.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginChallengeDoneBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Field names differ from ids: doneButton comes from button_login_challenge_done and
      // doneMessageText from text_done_page.
      id = R.id.button_login_challenge_done;
      ButtonLayout doneButton = ViewBindings.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.image_login_challenge_code_done;
      AppCompatImageView doneImage = ViewBindings.findChildViewById(rootView, id);
      if (doneImage == null) {
        break missingId;
      }

      id = R.id.text_done_page;
      DecoratorTextView doneMessageText = ViewBindings.findChildViewById(rootView, id);
      if (doneMessageText == null) {
        break missingId;
      }

      id = R.id.title_login_done;
      DecoratorTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast happens last, so a missing child is reported before a root that is not a
      // LinearLayout fails with ClassCastException.
      return new LoginChallengeDoneBinding((LinearLayout) rootView, doneButton, doneImage,
          doneMessageText, titleText);
    }
    // Example: a layout lacking title_login_done passes the first three lookups and fails here
    // with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the image, title, message and next button of the fragment_profile_welcome
 * layout. inflate builds the view tree without attaching it, adds it to the parent if asked, and
 * hands it to bind. bind checks four children in a fixed order and builds the instance only when
 * all are present; otherwise it throws a NullPointerException naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import ar.onvideo.R;

import com.melvero.mca.go.common.widgets.layouts.ButtonLayout;
import com.melvero.mca.go.common.widgets.textsviews.DecoratorTextView;

public final class ProfileWelcomeBinding implements androidx.viewbinding.ViewBinding {
  private final ConstraintLayout rootLayout;

  public final ConstraintLayout containerLayout;

  public final ImageView welcomeImage;

  public final DecoratorTextView welcomeMessage;

  public final ButtonLayout welcomeNextButton;

  public final DecoratorTextView welcomeTitle;

  private ProfileWelcomeBinding(ConstraintLayout rootLayout,
      ConstraintLayout containerLayout, ImageView welcomeImage,
      DecoratorTextView welcomeMessage, ButtonLayout welcomeNextButton,
      DecoratorTextView welcomeTitle) {
    this.rootLayout = rootLayout;
    this.containerLayout = containerLayout;
    this.welcomeImage = welcomeImage;
    this.welcomeMessage = welcomeMessage;
    this.welcomeNextButton = welcomeNextButton;
    this.welcomeTitle = welcomeTitle;
  }

  public static ProfileWelcomeBinding bind(View view) {
    // The root cast comes first and also serves as containerLayout, so a root of the wrong type
    // fails before any lookup.
    ConstraintLayout constraintLayout = (ConstraintLayout) view;
    // i tracks the id being looked up; if profile_welcome_message is absent, the break leaves i at
    // R.id.profile_welcome_message, and that name goes into the exception.
    int i = R.id.profile_welcome_image;
    missingId: {
      ImageView welcomeImage = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.profile_welcome_image);
      if (welcomeImage == null) {
        break missingId;
      }
      i = R.id.profile_welcome_message;
      DecoratorTextView welcomeMessage = (DecoratorTextView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.profile_welcome_message);
      if (welcomeMessage == null) {
        break missingId;
      }
      i = R.id.profile_welcome_next;
      ButtonLayout welcomeNextButton = (ButtonLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.profile_welcome_next);
      if (welcomeNextButton == null) {
        break missingId;
      }
      i = R.id.profile_welcome_title;
      DecoratorTextView welcomeTitle = (DecoratorTextView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.profile_welcome_title);
      if (welcomeTitle == null) {
        break missingId;
      }

      return new ProfileWelcomeBinding(constraintLayout, constraintLayout, welcomeImage, welcomeMessage, welcomeNextButton, welcomeTitle);
    }
    String missingId = view.getResources().getResourceName(i);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static ProfileWelcomeBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_profile_welcome, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootLayout;
  }
}

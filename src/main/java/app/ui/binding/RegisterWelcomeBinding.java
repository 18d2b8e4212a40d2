/*
 * Binds the register welcome screen: a ScrollView root holding a begin button, an image with its
 * cover container, a pin container, and title, description, username and pin-related texts. Only
 * bind is offered, so callers must inflate the layout themselves and pass in its root. bind looks
 * up ten children by id in order and stops at the first missing one with a NullPointerException
 * that names it. Only after that does it cast the root to ScrollView, storing it both as the root
 * and as scrollView.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ar.onvideo.R;

import com.melvero.mca.go.common.widgets.layouts.ButtonLayout;
import com.melvero.mca.go.common.widgets.textsviews.DecoratorTextView;

public final class RegisterWelcomeBinding implements ViewBinding {
  /**
   * Same object as scrollView. It is returned by getRoot for the ViewBinding contract.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Bound to the id button_begin_register_welcome. Several other fields drop the register_welcome
   * suffix that their ids carry.
   */
  @NonNull
  public final ButtonLayout beginButton;

  @NonNull
  public final ConstraintLayout imageCoverContainer;

  @NonNull
  public final AppCompatImageView registerWelcomeImage;

  @NonNull
  public final LinearLayout pinContainer;

  @NonNull
  public final DecoratorTextView descriptionText;

  @NonNull
  public final DecoratorTextView modifyPinText;

  @NonNull
  public final DecoratorTextView parentalControlPinText;

  @NonNull
  public final DecoratorTextView purchasePinText;

  @NonNull
  public final DecoratorTextView titleText;

  @NonNull
  public final DecoratorTextView usernameText;

  @NonNull
  public final ScrollView scrollView;

  private RegisterWelcomeBinding(@NonNull ScrollView rootView,
      @NonNull ButtonLayout beginButton, @NonNull ConstraintLayout imageCoverContainer,
      @NonNull AppCompatImageView registerWelcomeImage, @NonNull LinearLayout pinContainer,
      @NonNull DecoratorTextView descriptionText, @NonNull DecoratorTextView modifyPinText,
      @NonNull DecoratorTextView parentalControlPinText,
      @NonNull DecoratorTextView purchasePinText, @NonNull DecoratorTextView titleText,
      @NonNull DecoratorTextView usernameText, @NonNull ScrollView scrollView) {
    this.rootView = rootView;
    this.beginButton = beginButton;
    this.imageCoverContainer = imageCoverContainer;
    this.registerWelcomeImage = registerWelcomeImage;
    this.pinContainer = pinContainer;
    this.descriptionText = descriptionText;
    this.modifyPinText = modifyPinText;
    this.parentalControlPinText = parentalControlPinText;
    this.purchasePinText = purchasePinText;
    this.titleText = titleText;
    this.usernameText = usernameText;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static RegisterWelcomeBinding bind(@NonNull View rootView) {
    // Reassigned before every lookup, so after a break it names exactly the view that was not
    // found.
    int id;
    // Leaving this block by break skips the constructor call. Only a full pass, with all ten
    // lookups non-null, returns a binding.
    missingId: {
      id = R.id.button_begin_register_welcome;
      ButtonLayout beginButton = ViewBindings.findChildViewById(rootView, id);
      if (beginButton == null) {
        break missingId;
      }

      id = R.id.image_cover_container;
      ConstraintLayout imageCoverContainer = ViewBindings.findChildViewById(rootView, id);
      if (imageCoverContainer == null) {
        break missingId;
      }

      id = R.id.image_register_welcome;
      AppCompatImageView registerWelcomeImage = ViewBindings.findChildViewById(rootView, id);
      if (registerWelcomeImage == null) {
        break missingId;
      }

      id = R.id.linearlayout_pin_container;
      LinearLayout pinContainer = ViewBindings.findChildViewById(rootView, id);
      if (pinContainer == null) {
        break missingId;
      }

      id = R.id.text_description_register_welcome;
      DecoratorTextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      // The three pin texts are searched one after another. A missing modify-pin text stops the
      // search before the parental-control and purchase texts are checked.
      id = R.id.text_modify_pin_account_register_welcome;
      DecoratorTextView modifyPinText = ViewBindings.findChildViewById(rootView, id);
      if (modifyPinText == null) {
        break missingId;
      }

      id = R.id.text_parental_control_pin_register_welcome;
      DecoratorTextView parentalControlPinText = ViewBindings.findChildViewById(rootView, id);
      if (parentalControlPinText == null) {
        break missingId;
      }

      id = R.id.text_purchase_pin_register_welcome;
      DecoratorTextView purchasePinText = ViewBindings.findChildViewById(rootView, id);
      if (purchasePinText == null) {
        break missingId;
      }

      id = R.id.text_title_register_welcome;
      DecoratorTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.text_username_register_welcome;
      DecoratorTextView usernameText = ViewBindings.findChildViewById(rootView, id);
      if (usernameText == null) {
        break missingId;
      }

      // The cast runs only after all ten lookups. A wrong root type is therefore reported as a
      // ClassCastException only if every child exists.
      ScrollView scrollView = (ScrollView) rootView;

      // The root appears twice in this call, as rootView and as scrollView, so both fields hold
      // the same ScrollView.
      return new RegisterWelcomeBinding((ScrollView) rootView, beginButton, imageCoverContainer,
          registerWelcomeImage, pinContainer, descriptionText, modifyPinText,
          parentalControlPinText, purchasePinText, titleText, usernameText, scrollView);
    }
    // Converts the failing id into its resource name, such as the entry
    // text_username_register_welcome when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

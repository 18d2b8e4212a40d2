/*
 * Binds the profile editing form of fragment_profile_edit. Its root is a ScrollView holding
 * containers, a card, the profile image with an edit image, a name input, message text, save and
 * delete buttons, and a header. inflate inflates the layout, optionally attaches the root and
 * delegates to bind. bind looks up eleven children by id in a fixed order, casting the root to
 * ScrollView partway through for the scrollView field. It throws a NullPointerException naming the
 * first id it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ar.onvideo.R;

import com.melvero.mca.go.common.widgets.edittexts.PayTVTextInputLayout;
import com.melvero.mca.go.common.widgets.images.networkimages.ProfileImageView;
import com.melvero.mca.go.common.widgets.layouts.ButtonLayout;
import com.melvero.mca.go.common.widgets.textsviews.DecoratorTextView;
import com.melvero.mca.go.profile.views.ProfileSelectorHeader;

public final class ProfileEditBinding implements ViewBinding {
  /**
   * Same object as the public scrollView field. It is returned by getRoot.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ConstraintLayout buttonContainer;

  /**
   * Bound to the id contraint_container, whose spelling differs from the field name.
   */
  @NonNull
  public final ConstraintLayout constraintContainer;

  @NonNull
  public final ImageView editProfileImage;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final CardView profileCard;

  @NonNull
  public final DecoratorTextView profileDeleteButton;

  /**
   * Bound to the id profile_edit_name_inputLayout, which has a longer name than the field.
   */
  @NonNull
  public final PayTVTextInputLayout profileEditNameInput;

  @NonNull
  public final ProfileImageView profileImage;

  @NonNull
  public final ConstraintLayout profileImageContainer;

  @NonNull
  public final DecoratorTextView profileMainMessage;

  @NonNull
  public final ButtonLayout profileSaveButton;

  @NonNull
  public final ProfileSelectorHeader profileSelectorHeader;

  private ProfileEditBinding(@NonNull ScrollView rootView,
      @NonNull ConstraintLayout buttonContainer,
      @NonNull ConstraintLayout constraintContainer, @NonNull ImageView editProfileImage,
      @NonNull ScrollView scrollView, @NonNull CardView profileCard,
      @NonNull DecoratorTextView profileDeleteButton,
      @NonNull PayTVTextInputLayout profileEditNameInput, @NonNull ProfileImageView profileImage,
      @NonNull ConstraintLayout profileImageContainer,
      @NonNull DecoratorTextView profileMainMessage, @NonNull ButtonLayout profileSaveButton,
      @NonNull ProfileSelectorHeader profileSelectorHeader) {
    this.rootView = rootView;
    this.buttonContainer = buttonContainer;
    this.constraintContainer = constraintContainer;
    this.editProfileImage = editProfileImage;
    this.scrollView = scrollView;
    this.profileCard = profileCard;
    this.profileDeleteButton = profileDeleteButton;
    this.profileEditNameInput = profileEditNameInput;
    this.profileImage = profileImage;
    this.profileImageContainer = profileImageContainer;
    this.profileMainMessage = profileMainMessage;
    this.profileSaveButton = profileSaveButton;
    this.profileSelectorHeader = profileSelectorHeader;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the layout's ScrollView, not the parent, comes back as
    // root for bind.
    View root = inflater.inflate(R.layout.fragment_profile_edit, parent, false);
    // Attaching is done here instead. A null parent with attachToParent set to true throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileEditBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching. A break therefore leaves the id of the missing
    // view available for the message after the block.
    missingId: {
      id = R.id.button_container;
      ConstraintLayout buttonContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonContainer == null) {
        break missingId;
      }

      id = R.id.contraint_container;
      ConstraintLayout constraintContainer = ViewBindings.findChildViewById(rootView, id);
      if (constraintContainer == null) {
        break missingId;
      }

      id = R.id.edit_profile_image;
      ImageView editProfileImage = ViewBindings.findChildViewById(rootView, id);
      if (editProfileImage == null) {
        break missingId;
      }

      // The cast happens mid-sequence, after three lookups. A root that is not a ScrollView but
      // has those three children fails here with a ClassCastException, before the remaining eight
      // ids are checked.
      ScrollView scrollView = (ScrollView) rootView;

      id = R.id.profile_card;
      CardView profileCard = ViewBindings.findChildViewById(rootView, id);
      if (profileCard == null) {
        break missingId;
      }

      id = R.id.profile_delete_button;
      DecoratorTextView profileDeleteButton = ViewBindings.findChildViewById(rootView, id);
      if (profileDeleteButton == null) {
        break missingId;
      }

      id = R.id.profile_edit_name_inputLayout;
      PayTVTextInputLayout profileEditNameInput = ViewBindings.findChildViewById(rootView, id);
      if (profileEditNameInput == null) {
        break missingId;
      }

      id = R.id.profile_image;
      ProfileImageView profileImage = ViewBindings.findChildViewById(rootView, id);
      if (profileImage == null) {
        break missingId;
      }

      id = R.id.profile_image_container;
      ConstraintLayout profileImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (profileImageContainer == null) {
        break missingId;
      }

      id = R.id.profile_main_message;
      DecoratorTextView profileMainMessage = ViewBindings.findChildViewById(rootView, id);
      if (profileMainMessage == null) {
        break missingId;
      }

      id = R.id.profile_save_button;
      ButtonLayout profileSaveButton = ViewBindings.findChildViewById(rootView, id);
      if (profileSaveButton == null) {
        break missingId;
      }

      id = R.id.profile_selector_header;
      ProfileSelectorHeader profileSelectorHeader = ViewBindings.findChildViewById(rootView, id);
      if (profileSelectorHeader == null) {
        break missingId;
      }

      // Casts the same root a second time for the private root field. The cast cannot fail here,
      // because the earlier cast of the same object already succeeded.
      return new ProfileEditBinding((ScrollView) rootView, buttonContainer, constraintContainer,
          editProfileImage, scrollView, profileCard, profileDeleteButton, profileEditNameInput,
          profileImage, profileImageContainer, profileMainMessage, profileSaveButton,
          profileSelectorHeader);
    }
    // Reached only when a lookup returned null. Lookup order decides which id is named when
    // several views are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

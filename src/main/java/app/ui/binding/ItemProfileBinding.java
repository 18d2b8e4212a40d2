/*
 * Binds the views of the item_profile layout under a ConstraintLayout root. These are a profile
 * card, a ProfileImageView, a name text, and two image views, edit_profile and profile_blocked.
 * inflate creates the tree and hands the root to bind. bind checks the five children in order and
 * returns a binding only when all are present.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import ar.onvideo.R;

import com.melvero.mca.go.common.widgets.images.networkimages.ProfileImageView;
import com.melvero.mca.go.common.widgets.textsviews.DecoratorTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemProfileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView editProfile;

  @NonNull
  public final ImageView profileBlocked;

  @NonNull
  public final CardView profileCard;

  @NonNull
  public final ProfileImageView profileImage;

  @NonNull
  public final DecoratorTextView profileName;

  private ItemProfileBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView editProfile,
      @NonNull ImageView profileBlocked, @NonNull CardView profileCard,
      @NonNull ProfileImageView profileImage, @NonNull DecoratorTextView profileName) {
    this.rootView = rootView;
    this.editProfile = editProfile;
    this.profileBlocked = profileBlocked;
    this.profileCard = profileCard;
    this.profileImage = profileImage;
    this.profileName = profileName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching lets the inflater take layout params from parent while the
    // caller decides when to add the view. With attachToParent true it is added at once, and
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.item_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProfileBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // A break leaves id on the first absent child. For example, if profile_card is missing,
    // edit_profile and profile_blocked were already found and the message names profile_card.
    missingId: {
      id = R.id.edit_profile;
      ImageView editProfile = ViewBindings.findChildViewById(rootView, id);
      if (editProfile == null) {
        break missingId;
      }

      id = R.id.profile_blocked;
      ImageView profileBlocked = ViewBindings.findChildViewById(rootView, id);
      if (profileBlocked == null) {
        break missingId;
      }

      id = R.id.profile_card;
      CardView profileCard = ViewBindings.findChildViewById(rootView, id);
      if (profileCard == null) {
        break missingId;
      }

      id = R.id.profile_image;
      ProfileImageView profileImage = ViewBindings.findChildViewById(rootView, id);
      if (profileImage == null) {
        break missingId;
      }

      id = R.id.profile_name;
      DecoratorTextView profileName = ViewBindings.findChildViewById(rootView, id);
      if (profileName == null) {
        break missingId;
      }

      // The root cast happens last, so a missing child is reported before a wrong root type is
      // noticed.
      return new ItemProfileBinding((ConstraintLayout) rootView, editProfile, profileBlocked,
          profileCard, profileImage, profileName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

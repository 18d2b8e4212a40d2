/*
 * Holds typed references for one sharing-profile item: a card, a profile image, a name text and a
 * selected-state image. inflate loads item_sharing_profile and passes the root to bind. bind
 * resolves the four ids in order, casting each view, and then casts the root to ConstraintLayout
 * when building the binding. The first id that cannot be found stops the process with a
 * NullPointerException naming it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import ar.onvideo.R;

import com.melvero.mca.go.common.widgets.images.networkimages.ProfileImageView;
import com.melvero.mca.go.common.widgets.textsviews.DecoratorTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemSharingProfileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView sharingProfileCard;

  @NonNull
  public final ProfileImageView sharingProfileImage;

  @NonNull
  public final DecoratorTextView sharingProfileName;

  /**
   * Filled from R.id.sharing_profile_selected_image, the last lookup in bind.
   */
  @NonNull
  public final AppCompatImageView sharingProfileSelectedImage;

  private ItemSharingProfileBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView sharingProfileCard, @NonNull ProfileImageView sharingProfileImage,
      @NonNull DecoratorTextView sharingProfileName,
      @NonNull AppCompatImageView sharingProfileSelectedImage) {
    this.rootView = rootView;
    this.sharingProfileCard = sharingProfileCard;
    this.sharingProfileImage = sharingProfileImage;
    this.sharingProfileName = sharingProfileName;
    this.sharingProfileSelectedImage = sharingProfileSelectedImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSharingProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so the root gets layout params suited to
    // parent. It is added only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_sharing_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSharingProfileBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by resource name.
    int id;
    missingId: {
      id = R.id.sharing_profile_card;
      // A view with this id but of another class throws ClassCastException here; only a null
      // result goes to the missing-view message.
      CardView sharingProfileCard = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (sharingProfileCard == null) {
        break missingId;
      }

      id = R.id.sharing_profile_image;
      ProfileImageView sharingProfileImage = (ProfileImageView) ViewBindings.findChildViewById(rootView, id);
      if (sharingProfileImage == null) {
        break missingId;
      }

      id = R.id.sharing_profile_name;
      DecoratorTextView sharingProfileName = (DecoratorTextView) ViewBindings.findChildViewById(rootView, id);
      if (sharingProfileName == null) {
        break missingId;
      }

      id = R.id.sharing_profile_selected_image;
      AppCompatImageView sharingProfileSelectedImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (sharingProfileSelectedImage == null) {
        break missingId;
      }

      // The root is cast only after all four lookups succeed, so a root that is not a
      // ConstraintLayout fails with ClassCastException at this point.
      return new ItemSharingProfileBinding((ConstraintLayout) rootView, sharingProfileCard,
          sharingProfileImage, sharingProfileName, sharingProfileSelectedImage);
    }
    // Example: if sharing_profile_name is missing, the block is left with id still set to it. The
    // message then ends with a name of the form package:id/sharing_profile_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

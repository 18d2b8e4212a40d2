/*
 * Gives typed access to the avatar image, the profile card and the name and edit-profile texts in
 * the widget_drawer_header layout. inflate creates the header under an optional parent and passes
 * it to bind, and bind can also be called on a header already in a view hierarchy. Lookups run in
 * the order avatar, card, edit-profile text, name, and the first absent one decides the error
 * message.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ar.onvideo.R;

import com.melvero.mca.go.common.widgets.images.networkimages.ProfileImageView;
import com.melvero.mca.go.common.widgets.textsviews.DecoratorTextView;

public final class DrawerHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProfileImageView avatarImage;

  @NonNull
  public final CardView profileCard;

  @NonNull
  public final DecoratorTextView editProfileText;

  @NonNull
  public final DecoratorTextView nameText;

  private DrawerHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProfileImageView avatarImage, @NonNull CardView profileCard,
      @NonNull DecoratorTextView editProfileText, @NonNull DecoratorTextView nameText) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.profileCard = profileCard;
    this.editProfileText = editProfileText;
    this.nameText = nameText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DrawerHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here. Adding to it is done just below and
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.widget_drawer_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DrawerHeaderBinding bind(@NonNull View rootView) {
    // Worked case: if iv_avatar and profile_card resolve but tv_edit_profile does not, the break
    // leaves id at R.id.tv_edit_profile and tv_name is never looked up.
    int id;
    missingId: {
      id = R.id.iv_avatar;
      ProfileImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.profile_card;
      CardView profileCard = ViewBindings.findChildViewById(rootView, id);
      if (profileCard == null) {
        break missingId;
      }

      id = R.id.tv_edit_profile;
      DecoratorTextView editProfileText = ViewBindings.findChildViewById(rootView, id);
      if (editProfileText == null) {
        break missingId;
      }

      id = R.id.tv_name;
      DecoratorTextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      // A successful return means all four children were found, and the cast requires the root to
      // be a ConstraintLayout.
      return new DrawerHeaderBinding((ConstraintLayout) rootView, avatarImage, profileCard,
          editProfileText, nameText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

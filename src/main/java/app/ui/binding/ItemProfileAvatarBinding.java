/*
 * Binds a CardView layout with one required child, the profile image. inflate creates the view and
 * passes it to bind. bind looks up profile_avatar_image and throws with its resource name if the
 * view is absent; otherwise it casts the root to CardView.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import ar.onvideo.R;

import com.melvero.mca.go.common.widgets.images.networkimages.ProfileImageView;

public final class ItemProfileAvatarBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Non-null after bind. The lookup assigns to a ProfileImageView, so a view of another class
   * under this ID fails with ClassCastException.
   */
  @NonNull
  public final ProfileImageView profileAvatarImage;

  private ItemProfileAvatarBinding(@NonNull CardView rootView,
      @NonNull ProfileImageView profileAvatarImage) {
    this.rootView = rootView;
    this.profileAvatarImage = profileAvatarImage;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProfileAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent without attaching, so the view gets the parent's layout parameters;
    // parent must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.item_profile_avatar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProfileAvatarBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.profile_avatar_image;
      ProfileImageView profileAvatarImage = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (profileAvatarImage == null) {
        break missingId;
      }

      return new ItemProfileAvatarBinding((CardView) rootView, profileAvatarImage);
    }
    // Reached only through the break, so id here is always profile_avatar_image.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

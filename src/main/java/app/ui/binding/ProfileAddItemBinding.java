/*
 * Binds the add-profile list item: a ConstraintLayout root with a profile image and a name text.
 * inflate creates the layout and passes it to bind. bind requires both children and throws
 * NullPointerException naming the first id it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ar.onvideo.R;

import com.melvero.mca.go.common.widgets.textsviews.DecoratorTextView;

public final class ProfileAddItemBinding implements ViewBinding {
  private final ConstraintLayout root;

  public final ImageView profileImage;

  public final DecoratorTextView profileName;

  private ProfileAddItemBinding(ConstraintLayout root, ImageView profileImage,
      DecoratorTextView profileName) {
    this.root = root;
    this.profileImage = profileImage;
    this.profileName = profileName;
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  public static ProfileAddItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached so the root is returned, then added to parent only when attachToParent
    // is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_profile_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return ProfileAddItemBinding.bind(root);
  }

  public static ProfileAddItemBinding bind(View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.profile_image;
      ImageView profileImage = ViewBindings.findChildViewById(rootView, id);
      if (profileImage == null) {
        break missingId;
      }

      id = R.id.profile_name;
      DecoratorTextView profileName = ViewBindings.findChildViewById(rootView, id);
      if (profileName == null) {
        break missingId;
      }

      // The root is cast only here, so a root of the wrong type fails after both lookups succeed.
      return new ProfileAddItemBinding((ConstraintLayout) rootView, profileImage, profileName);
    }
    // For example, if profile_image is absent, the block is left at the first check and
    // profile_name is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

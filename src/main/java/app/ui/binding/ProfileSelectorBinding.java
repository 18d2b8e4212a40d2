/*
 * Gives typed access to the profile list and selector header inside the fragment_profile_selector
 * layout. bind casts the root first, then looks up each child by id and throws with the resource
 * name of the first missing one; inflate builds the view tree and passes it through bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import ar.onvideo.R;

import com.melvero.mca.go.profile.views.ProfileSelectorHeader;

public final class ProfileSelectorBinding implements androidx.viewbinding.ViewBinding {
  private final ConstraintLayout rootLayout;

  public final ConstraintLayout containerLayout;

  public final RecyclerView profileList;

  public final ProfileSelectorHeader selectorHeader;

  private ProfileSelectorBinding(ConstraintLayout rootLayout,
      ConstraintLayout containerLayout, RecyclerView profileList,
      ProfileSelectorHeader selectorHeader) {
    this.rootLayout = rootLayout;
    this.containerLayout = containerLayout;
    this.profileList = profileList;
    this.selectorHeader = selectorHeader;
  }

  public static ProfileSelectorBinding bind(View view) {
    // The cast comes before any lookup, so a root of the wrong type fails with ClassCastException
    // even when all children exist.
    ConstraintLayout constraintLayout = (ConstraintLayout) view;
    int i = R.id.profile_profile_list;
    missingId: {
      RecyclerView profileList = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.profile_profile_list);
      if (profileList == null) {
        break missingId;
      }
      i = R.id.profile_selector_header;
      ProfileSelectorHeader selectorHeader = (ProfileSelectorHeader) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.profile_selector_header);
      if (selectorHeader == null) {
        break missingId;
      }

      // The root is passed twice, so containerLayout and getRoot() are the same view object.
      return new ProfileSelectorBinding(constraintLayout, constraintLayout, profileList, selectorHeader);
    }
    String missingId = view.getResources().getResourceName(i);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static ProfileSelectorBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The view is inflated unattached and added afterwards, so attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_profile_selector, parent, false);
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

/*
 * Wraps the fragment_profile_avatar_selector layout, exposing its ConstraintLayout root, a
 * RecyclerView and a ProfileSelectorHeader. inflate creates and optionally attaches the tree. bind
 * then casts the root first and resolves the two children in order, throwing a
 * NullPointerException that names the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ar.onvideo.R;

import com.melvero.mca.go.profile.views.ProfileSelectorHeader;

public final class ProfileAvatarSelectorBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView avatarList;

    /**
     * The root itself under a second name; bind fills it from the root cast, not from a lookup.
     */
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final ProfileSelectorHeader profileSelectorHeader;

    private ProfileAvatarSelectorBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout rootLayout,
            @NonNull RecyclerView avatarList, @NonNull ProfileSelectorHeader profileSelectorHeader) {
        this.rootView = rootView;
        this.rootLayout = rootLayout;
        this.avatarList = avatarList;
        this.profileSelectorHeader = profileSelectorHeader;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ProfileAvatarSelectorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_profile_avatar_selector, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ProfileAvatarSelectorBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // This cast is the first step, so a root that is not a ConstraintLayout throws
            // ClassCastException before any child is searched.
            ConstraintLayout rootLayout = (ConstraintLayout) rootView;
            // If this view is absent, id still holds this value when the block exits, so the
            // message names it even when the header is missing too.
            id = R.id.profile_create_avatar_list;
            RecyclerView avatarList = ViewBindings.findChildViewById(rootView, id);
            if (avatarList == null)
                break missingId;
            id = R.id.profile_selector_header;
            ProfileSelectorHeader profileSelectorHeader = ViewBindings.findChildViewById(rootView, id);
            if (profileSelectorHeader != null) {
                return new ProfileAvatarSelectorBinding(
                        (ConstraintLayout) rootView,
                        rootLayout,
                        avatarList,
                        profileSelectorHeader);
            }
        }
        // Reached only through a break, since the success path returns inside the block.
        String missingResourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
    }
}

/*
 * Binds the profile selector header, whose views are inflated straight into a parent the caller
 * supplies rather than under a root of their own. getRoot therefore returns that parent. bind
 * searches it for the buttons container, header button, border, subtitle and title, in that order.
 * A missing view ends the search, and the thrown NullPointerException names its id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ar.onvideo.R;

import com.melvero.mca.go.common.widgets.textsviews.DecoratorTextView;

public final class ProfileSelectorHeaderBinding implements ViewBinding {
    /**
     * Typed as plain View because it is the parent passed in, whatever kind of container that is.
     */
    private final View root;

    public final ConstraintLayout profileButtonsContainer;

    public final DecoratorTextView profileHeaderButton;

    public final View profileSelectorBorder;

    public final DecoratorTextView profileSubtitle;

    public final DecoratorTextView profileTitle;

    private ProfileSelectorHeaderBinding(View rootView, ConstraintLayout profileButtonsContainer,
            DecoratorTextView profileHeaderButton, View profileSelectorBorder,
            DecoratorTextView profileSubtitle, DecoratorTextView profileTitle) {
        this.root = rootView;
        this.profileButtonsContainer = profileButtonsContainer;
        this.profileHeaderButton = profileHeaderButton;
        this.profileSelectorBorder = profileSelectorBorder;
        this.profileSubtitle = profileSubtitle;
        this.profileTitle = profileTitle;
    }

    @Override
    public View getRoot() {
        return root;
    }

    /**
     * There is no attachToParent flag: the layout always goes into parent, so parent is mandatory
     * and is checked before inflating.
     */
    public static ProfileSelectorHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // With a non-null root, this inflate call attaches the views to parent and returns parent,
        // so binding parent is what reaches them.
        inflater.inflate(R.layout.widget_profile_selector_header, parent);
        return bind(parent);
    }

    public static ProfileSelectorHeaderBinding bind(View rootView) {
        int id;
        // id is updated before each lookup, so after a break it identifies the missing view. For
        // example, if only the border is absent, the first two lookups succeed and
        // profile_selector_border is reported.
        missingId: {
            id = R.id.profile_buttons_container;
            ConstraintLayout profileButtonsContainer = ViewBindings.findChildViewById(rootView, id);
            if (profileButtonsContainer == null) {
                break missingId;
            }
            id = R.id.profile_header_button;
            DecoratorTextView profileHeaderButton = ViewBindings.findChildViewById(rootView, id);
            if (profileHeaderButton == null) {
                break missingId;
            }
            id = R.id.profile_selector_border;
            View profileSelectorBorder = ViewBindings.findChildViewById(rootView, id);
            if (profileSelectorBorder == null) {
                break missingId;
            }
            id = R.id.profile_subtitle;
            DecoratorTextView profileSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (profileSubtitle == null) {
                break missingId;
            }
            id = R.id.profile_title;
            DecoratorTextView profileTitle = ViewBindings.findChildViewById(rootView, id);
            if (profileTitle == null) {
                break missingId;
            }
            // There is no cast, and the holder keeps rootView as given, so any View type is
            // accepted as the root.
            return new ProfileSelectorHeaderBinding(rootView, profileButtonsContainer, profileHeaderButton,
                    profileSelectorBorder, profileSubtitle, profileTitle);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}

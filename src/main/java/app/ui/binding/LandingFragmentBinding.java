/*
 * Binds the landing screen layout: a ConstraintLayout root holding a background network image and
 * a landing image view. inflate builds the screen and passes it to bind. bind requires both images
 * and throws naming the first one it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ar.onvideo.R;

import com.melvero.mca.go.common.widgets.images.networkimages.LandingImageView;
import com.melvero.mca.go.common.widgets.images.networkimages.view.NetworkImageView;

public final class LandingFragmentBinding implements ViewBinding {
    private final ConstraintLayout root;

    public final NetworkImageView landingBackground;

    /**
     * The root view itself under a layout-typed name, not a separate child.
     */
    public final ConstraintLayout container;

    public final LandingImageView landingImageView;

    private LandingFragmentBinding(ConstraintLayout rootView,
                                   NetworkImageView landingBackground,
                                   ConstraintLayout container,
                                   LandingImageView landingImageView) {
        this.root = rootView;
        this.landingBackground = landingBackground;
        this.container = container;
        this.landingImageView = landingImageView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static LandingFragmentBinding inflate(LayoutInflater inflater,
                                                 ViewGroup parent,
                                                 boolean attachToParent) {
        // attachToRoot is false, so only layout parameters come from parent. Attaching happens
        // next and only on request, which then needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_landing, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LandingFragmentBinding bind(View rootView) {
        int id;
        missingId:
        {
            // The background is searched first, so when both images are missing the
            // landing_background id is the one reported.
            id = R.id.landing_background;
            NetworkImageView landingBackground = ViewBindings.findChildViewById(rootView, id);
            if (landingBackground == null) {
                break missingId;
            }

            // This cast runs between the two lookups, so a wrongly typed root that has a
            // background fails here even if the landing image is also missing.
            ConstraintLayout container = (ConstraintLayout) rootView;

            id = R.id.landing_image_view;
            LandingImageView landingImageView = ViewBindings.findChildViewById(rootView, id);
            if (landingImageView == null) {
                break missingId;
            }

            return new LandingFragmentBinding((ConstraintLayout) rootView, landingBackground,
                    container, landingImageView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

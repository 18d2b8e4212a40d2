/*
 * Binds the EPG cover widget: a ConstraintLayout root with a play button, an age rating image, a
 * cover image, a program progress bar, a shadow view and three included sub-layouts, each wrapped
 * in its own binding. inflate builds the widget from its layout and passes it to bind. bind
 * searches the ids in a fixed order and wraps each include as soon as its root view is found. The
 * first id that cannot be found stops the search and is named in the thrown NullPointerException.
 * The finished holder only hands out references and keeps no other state.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ar.onvideo.R;

import com.melvero.mca.go.common.widgets.images.networkimages.AgeRatingImageView;
import com.melvero.mca.go.common.widgets.images.networkimages.view.CoverImageView;
import com.melvero.mca.go.common.widgets.progressbar.ProgramProgressBar;

public final class CoverEpgBinding implements ViewBinding {
    private final ConstraintLayout root;

    public final ImageButton playButton;

    /**
     * Same object as the root; this field gives it a layout-typed name for callers.
     */
    public final ConstraintLayout container;

    public final AgeRatingImageView ageRatingImage;

    public final CoverImageView coverImage;

    public final ProgramProgressBar progressBar;

    public final View shadow;

    public final NowCastingBinding casting;

    public final HomeBlockingBinding homeBlockingShadow;

    /**
     * Wraps the included PVR overlay; PvrImageBinding.bind requires its guideline and image
     * children.
     */
    public final PvrImageBinding pvrShadow;

    private CoverEpgBinding(ConstraintLayout rootView,
                           ImageButton playButton,
                           ConstraintLayout container,
                           AgeRatingImageView ageRatingImage,
                           CoverImageView coverImage,
                           ProgramProgressBar progressBar,
                           View shadow,
                           NowCastingBinding casting,
                           HomeBlockingBinding homeBlockingShadow,
                           PvrImageBinding pvrShadow) {
        this.root = rootView;
        this.playButton = playButton;
        this.container = container;
        this.ageRatingImage = ageRatingImage;
        this.coverImage = coverImage;
        this.progressBar = progressBar;
        this.shadow = shadow;
        this.casting = casting;
        this.homeBlockingShadow = homeBlockingShadow;
        this.pvrShadow = pvrShadow;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static CoverEpgBinding inflate(LayoutInflater inflater,
                                         ViewGroup parent,
                                         boolean attachToParent) {
        // Inflated without attaching, so the parent's layout parameters still apply. addView
        // follows only when attachToParent is true, which needs a non-null parent.
        View root = inflater.inflate(R.layout.widget_cover_epg, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CoverEpgBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.button_play_cover_epg;
            ImageButton playButton = ViewBindings.findChildViewById(rootView, id);
            if (playButton == null) {
                break missingId;
            }

            // The root cast comes after the play-button lookup. A root of another type with no
            // play button reports the missing button first, while one that has the button fails
            // here with ClassCastException.
            ConstraintLayout container = (ConstraintLayout) rootView;

            id = R.id.image_age_rating_cover_epg;
            AgeRatingImageView ageRatingImage = ViewBindings.findChildViewById(rootView, id);
            if (ageRatingImage == null) {
                break missingId;
            }

            id = R.id.image_cover_epg;
            CoverImageView coverImage = ViewBindings.findChildViewById(rootView, id);
            if (coverImage == null) {
                break missingId;
            }

            id = R.id.progress_bar_cover_epg;
            ProgramProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.shadow_cover_epg;
            View shadow = ViewBindings.findChildViewById(rootView, id);
            if (shadow == null) {
                break missingId;
            }

            // Only the include's root is looked up here. NowCastingBinding.bind checks the views
            // inside it.
            id = R.id.widget_casting;
            View casting = ViewBindings.findChildViewById(rootView, id);
            if (casting == null) {
                break missingId;
            }
            NowCastingBinding castingBinding = NowCastingBinding.bind(casting);

            id = R.id.widget_home_blocking_shadow;
            View homeBlockingShadow = ViewBindings.findChildViewById(rootView, id);
            if (homeBlockingShadow == null) {
                break missingId;
            }
            // A missing home blocking root also breaks out here, before the PVR lookup. For
            // example, a layout lacking both of these includes reports the home blocking id.
            HomeBlockingBinding homeBlockingShadowBinding = HomeBlockingBinding.bind(homeBlockingShadow);

            id = R.id.widget_pvr_shadow;
            View pvrShadow = ViewBindings.findChildViewById(rootView, id);
            if (pvrShadow == null) {
                break missingId;
            }
            // PvrImageBinding.bind looks up the guideline and image inside pvrShadow and throws
            // its own missing-view error if either is absent, before this constructor runs.
            PvrImageBinding pvrShadowBinding = PvrImageBinding.bind(pvrShadow);

            return new CoverEpgBinding((ConstraintLayout) rootView, playButton, container, ageRatingImage,
                    coverImage, progressBar, shadow, castingBinding, homeBlockingShadowBinding, pvrShadowBinding);
        }
        // id holds whichever lookup broke out, and getResourceName turns it into the full
        // package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

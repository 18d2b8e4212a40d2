/*
 * Binds the PVR image overlay: a ConstraintLayout root containing a guideline and an image view.
 * It offers only bind, and CoverEpgBinding uses it to wrap the included PVR shadow.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ar.onvideo.R;

public final class PvrImageBinding implements ViewBinding {
    private final ConstraintLayout root;

    public final Guideline guideline;

    public final AppCompatImageView pvrImage;

    /**
     * Refers to the root itself, exposed under a layout-typed name.
     */
    public final ConstraintLayout container;

    private PvrImageBinding(ConstraintLayout rootView, Guideline guideline,
            AppCompatImageView pvrImage, ConstraintLayout container) {
        this.root = rootView;
        this.guideline = guideline;
        this.pvrImage = pvrImage;
        this.container = container;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static PvrImageBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.gd_margin_bottom;
            // The guideline is searched before the image, so if both are absent gd_margin_bottom
            // is the id named in the error.
            Guideline guideline = ViewBindings.findChildViewById(rootView, id);
            if (guideline == null) {
                break missingId;
            }

            id = R.id.pvr_image;
            AppCompatImageView pvrImage = ViewBindings.findChildViewById(rootView, id);
            if (pvrImage == null) {
                break missingId;
            }

            // The cast happens only after both lookups succeed, so missing children are reported
            // ahead of a root of another type.
            ConstraintLayout container = (ConstraintLayout) rootView;

            return new PvrImageBinding((ConstraintLayout) rootView, guideline, pvrImage, container);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

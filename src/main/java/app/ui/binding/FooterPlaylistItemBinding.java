/*
 * Binds a playlist footer item: a FrameLayout root with a button layout and a focus image view.
 * inflate creates the item from its layout and forwards it to bind. bind requires both children
 * and fails on the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ar.onvideo.R;

import com.melvero.mca.go.common.widgets.layouts.ButtonLayout;

public final class FooterPlaylistItemBinding implements ViewBinding {
    private final FrameLayout root;

    public final ButtonLayout buttonLayout;

    public final ImageView focusImageView;

    /**
     * The root view again, under a layout-typed name.
     */
    public final FrameLayout rootContainer;

    private FooterPlaylistItemBinding(FrameLayout rootView,
            ButtonLayout buttonLayout, ImageView focusImageView,
            FrameLayout rootContainer) {
        this.root = rootView;
        this.buttonLayout = buttonLayout;
        this.focusImageView = focusImageView;
        this.rootContainer = rootContainer;
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }

    public static FooterPlaylistItemBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Not attached during inflation, so the parent provides layout parameters. The view is
        // added only if attachToParent is true, and a null parent then fails at addView.
        View root = inflater.inflate(R.layout.item_footer_playlist, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FooterPlaylistItemBinding bind(View rootView) {
        int id;
        missingId: {
            // The button layout is searched before the focus image, so if both are missing the
            // button_layout resource name is the one reported.
            id = R.id.button_layout;
            ButtonLayout buttonLayout = ViewBindings.findChildViewById(rootView, id);
            if (buttonLayout == null) {
                break missingId;
            }

            id = R.id.focus_image_view;
            ImageView focusImageView = ViewBindings.findChildViewById(rootView, id);
            if (focusImageView == null) {
                break missingId;
            }

            // The cast comes after both lookups, so a missing child is reported ahead of a wrongly
            // typed root.
            FrameLayout rootContainer = (FrameLayout) rootView;

            return new FooterPlaylistItemBinding((FrameLayout) rootView, buttonLayout, focusImageView,
                    rootContainer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

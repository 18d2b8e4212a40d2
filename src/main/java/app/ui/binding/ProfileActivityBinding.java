/*
 * Binds the activity_profile layout: a FrameLayout for content and an included toolbar, held not
 * as a view but as its own ToolbarBinding. bind finds the toolbar's root view by id and delegates
 * to ToolbarBinding.bind. Anything that call throws propagates out of this bind unchanged, while a
 * missing content_fragment or toolbar id raises the NullPointerException here.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ar.onvideo.R;

public final class ProfileActivityBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout contentFragment;

    /**
     * A nested binding rather than a view; its root is the view found under R.id.toolbar.
     */
    @NonNull
    public final ToolbarBinding toolbar;

    private ProfileActivityBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout contentFragment,
            @NonNull ToolbarBinding toolbar) {
        this.rootView = rootView;
        this.contentFragment = contentFragment;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ProfileActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // Builds a detached tree: a null parent and attachToParent false, so addView is never
        // called.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ProfileActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_profile, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ProfileActivityBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.content_fragment;
            FrameLayout contentFragment = ViewBindings.findChildViewById(rootView, id);
            if (contentFragment == null)
                break missingId;
            id = R.id.toolbar;
            // Typed as plain View because only its id is checked here; its inner views are
            // resolved by ToolbarBinding.bind on the next line.
            View toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar != null) {
                // Runs before the outer binding exists, so if it throws, no ProfileActivityBinding
                // is created.
                ToolbarBinding binding = ToolbarBinding.bind(toolbar);
                return new ProfileActivityBinding(
                        (ConstraintLayout) rootView,
                        contentFragment,
                        binding);
            }
        }
        String missingResourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
    }
}

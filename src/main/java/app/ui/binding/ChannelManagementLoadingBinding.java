/*
 * Binds the channel management loading screen, a FrameLayout whose one required child is an
 * included error view. The error view is wrapped in its own ErrorViewBinding, so callers reach its
 * inner views through errorView.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ar.onvideo.R;

public final class ChannelManagementLoadingBinding implements ViewBinding {
    private final FrameLayout root;

    public final ErrorViewBinding errorView;

    private ChannelManagementLoadingBinding(FrameLayout rootView,
            ErrorViewBinding errorView) {
        this.root = rootView;
        this.errorView = errorView;
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }

    public static ChannelManagementLoadingBinding inflate(LayoutInflater inflater) {
        // Passes a null parent and no attaching, so the root gets no layout parameters from a
        // container and the caller adds it itself.
        return inflate(inflater, null, false);
    }

    public static ChannelManagementLoadingBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_loading_channel_management, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ChannelManagementLoadingBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.error_view;
            View errorView = ViewBindings.findChildViewById(rootView, id);
            if (errorView == null) {
                break missingId;
            }
            // errorView is passed to ErrorViewBinding.bind as that binding's root view.
            ErrorViewBinding errorViewBinding = ErrorViewBinding.bind(errorView);

            return new ChannelManagementLoadingBinding((FrameLayout) rootView, errorViewBinding);
        }
        // Reached only through the break above, when the error view id cannot be found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Resolves the close button and title text view inside a header layout whose root is a
 * ConstraintLayout, and exposes the root itself as titleLayout. bind checks the button first, then
 * the title, and throws NullPointerException naming whichever id is found absent first.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ar.onvideo.R;

import com.melvero.mca.go.common.widgets.textsviews.DecoratorTextView;

public final class HeaderBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final AppCompatImageButton closeButton;

    @NonNull
    public final ConstraintLayout titleLayout;

    @NonNull
    public final DecoratorTextView titleView;

    private HeaderBinding(@NonNull ConstraintLayout rootLayout, @NonNull AppCompatImageButton headerCloseImageButton,
                          @NonNull ConstraintLayout titleLayout, @NonNull DecoratorTextView headerTitleTextView) {
        this.rootLayout = rootLayout;
        this.closeButton = headerCloseImageButton;
        this.titleLayout = titleLayout;
        this.titleView = headerTitleTextView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static HeaderBinding bind(@NonNull View root) {
        // Holds the id being looked up so the exception after the block can name the missing view.
        int id;
        missingId: {
            id = R.id.header_close_image_button;
            AppCompatImageButton headerCloseImageButton = ViewBindings.findChildViewById(root, id);
            if (headerCloseImageButton == null) {
                break missingId;
            }

            // titleLayout is the root itself rather than a child found by id, so it is the same
            // object getRoot returns; a root that isn't a ConstraintLayout fails here with
            // ClassCastException.
            ConstraintLayout titleLayout = (ConstraintLayout) root;

            id = R.id.header_title_text_view;
            DecoratorTextView headerTitleTextView = ViewBindings.findChildViewById(root, id);
            if (headerTitleTextView == null) {
                break missingId;
            }

            return new HeaderBinding((ConstraintLayout) root, headerCloseImageButton,
                    titleLayout, headerTitleTextView);
        }
        // Reached only by a break, with id set to the lookup that returned null.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}

/*
 * Binds a title, subtitle and button text block whose ConstraintLayout root holds three text
 * views. Only bind is provided, for a view inflated elsewhere. It resolves the three views by id
 * and throws naming the first missing one.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ar.onvideo.R;

import com.melvero.mca.go.common.widgets.textsviews.DecoratorTextView;

public final class TitleSubtitleButtonBinding implements ViewBinding {
    private final ConstraintLayout root;

    public final DecoratorTextView buttonTextView;

    /**
     * The root view itself, exposed under a layout-typed name.
     */
    public final ConstraintLayout container;

    public final DecoratorTextView subtitleTextView;

    public final DecoratorTextView titleTextView;

    private TitleSubtitleButtonBinding(ConstraintLayout rootView,
            DecoratorTextView buttonTextView, ConstraintLayout container,
            DecoratorTextView subtitleTextView, DecoratorTextView titleTextView) {
        this.root = rootView;
        this.buttonTextView = buttonTextView;
        this.container = container;
        this.subtitleTextView = subtitleTextView;
        this.titleTextView = titleTextView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static TitleSubtitleButtonBinding bind(View rootView) {
        int id;
        missingId: {
            // The lookup order is button, subtitle, title, which differs from the field order.
            // With title and button both missing, button_text_view is reported.
            id = R.id.button_text_view;
            DecoratorTextView buttonTextView = ViewBindings.findChildViewById(rootView, id);
            if (buttonTextView == null) {
                break missingId;
            }

            // The cast comes after the button lookup but before the other two, so a wrongly typed
            // root fails here only when the button exists.
            ConstraintLayout container = (ConstraintLayout) rootView;

            id = R.id.subtitle_text_view;
            DecoratorTextView subtitleTextView = ViewBindings.findChildViewById(rootView, id);
            if (subtitleTextView == null) {
                break missingId;
            }

            id = R.id.title_text_view;
            DecoratorTextView titleTextView = ViewBindings.findChildViewById(rootView, id);
            if (titleTextView == null) {
                break missingId;
            }

            return new TitleSubtitleButtonBinding((ConstraintLayout) rootView, buttonTextView, container,
                    subtitleTextView, titleTextView);
        }
        // id holds the last lookup attempted, which is the one that failed, and getResourceName
        // expands it for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds a layout with an image, a retry ButtonLayout and two DecoratorTextView texts, given an
 * already created ConstraintLayout root. bind checks the four children in a fixed order and throws
 * NullPointerException naming the first missing id. On success the root is held both as root and
 * as layout.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ar.onvideo.R;

import com.melvero.mca.go.common.widgets.layouts.ButtonLayout;
import com.melvero.mca.go.common.widgets.textsviews.DecoratorTextView;

public final class ErrorViewBinding implements ViewBinding {
    private final ConstraintLayout root;

    public final ConstraintLayout layout;

    public final AppCompatImageView errorImage;

    public final ButtonLayout retryButton;

    public final DecoratorTextView errorText;

    public final DecoratorTextView errorTitle;

    private ErrorViewBinding(ConstraintLayout root,
                             ConstraintLayout layout,
                             AppCompatImageView errorImage,
                             ButtonLayout retryButton,
                             DecoratorTextView errorText,
                             DecoratorTextView errorTitle) {
        this.root = root;
        this.layout = layout;
        this.errorImage = errorImage;
        this.retryButton = retryButton;
        this.errorText = errorText;
        this.errorTitle = errorTitle;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static ErrorViewBinding bind(View rootView) {
        // The cast runs before any lookup, so a root of another type throws ClassCastException
        // even when every child exists.
        ConstraintLayout constraintLayout = (ConstraintLayout) rootView;
        // id starts at the first lookup so a missing image_error is reported with no further
        // assignment; each later step overwrites it before its own lookup.
        int id = R.id.image_error;
        AppCompatImageView imageError = ViewBindings.findChildViewById(rootView, R.id.image_error);
        if (imageError != null) {
            id = R.id.retry;
            ButtonLayout retry = ViewBindings.findChildViewById(rootView, R.id.retry);
            if (retry != null) {
                id = R.id.text_error;
                DecoratorTextView textError = ViewBindings.findChildViewById(rootView, R.id.text_error);
                if (textError != null) {
                    id = R.id.title_error;
                    DecoratorTextView titleError = ViewBindings.findChildViewById(rootView, R.id.title_error);
                    if (titleError != null) {
                        return new ErrorViewBinding((ConstraintLayout) rootView, constraintLayout, imageError, retry, textError, titleError);
                    }
                }
            }
        }
        // Reached only when a lookup returned null, since every successful path returns above;
        // with text_error absent, for example, id is R.id.text_error here.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}

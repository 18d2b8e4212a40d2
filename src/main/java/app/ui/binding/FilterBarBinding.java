/*
 * Binds an already inflated filter bar: a LinearLayout root holding a back image, a cancel text
 * button and a submit layout. Only bind is offered, so callers inflate or include the layout
 * themselves.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ar.onvideo.R;

import com.melvero.mca.go.common.widgets.textsviews.DecoratorTextView;

public final class FilterBarBinding implements ViewBinding {
    private final LinearLayout root;

    public final ImageView filterBack;

    public final DecoratorTextView filterButtonCancel;

    public final LinearLayout filterButtonSubmit;

    /**
     * Same object as the root, exposed under a layout-typed name.
     */
    public final LinearLayout container;

    private FilterBarBinding(LinearLayout rootView, ImageView filterBack,
            DecoratorTextView filterButtonCancel,
            LinearLayout filterButtonSubmit, LinearLayout container) {
        this.root = rootView;
        this.filterBack = filterBack;
        this.filterButtonCancel = filterButtonCancel;
        this.filterButtonSubmit = filterButtonSubmit;
        this.container = container;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static FilterBarBinding bind(View rootView) {
        int id;
        // The three children are searched in the order back, cancel, submit. The first absent one
        // breaks out and is the one named by the throw; for example, with cancel and submit both
        // missing, only cancel is reported.
        missingId: {
            id = R.id.filter_back;
            ImageView filterBack = ViewBindings.findChildViewById(rootView, id);
            if (filterBack == null) {
                break missingId;
            }

            id = R.id.filter_button_cancel;
            DecoratorTextView filterButtonCancel = ViewBindings.findChildViewById(rootView, id);
            if (filterButtonCancel == null) {
                break missingId;
            }

            id = R.id.filter_button_submit;
            LinearLayout filterButtonSubmit = ViewBindings.findChildViewById(rootView, id);
            if (filterButtonSubmit == null) {
                break missingId;
            }

            // The root is cast only after all three lookups succeed, so a missing child is
            // reported before a root of the wrong type raises ClassCastException.
            LinearLayout container = (LinearLayout) rootView;

            return new FilterBarBinding((LinearLayout) rootView, filterBack, filterButtonCancel,
                    filterButtonSubmit, container);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

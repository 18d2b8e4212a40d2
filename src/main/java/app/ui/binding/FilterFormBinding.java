/*
 * Binds a filter form layout whose FrameLayout root wraps a card view. Only bind is provided, for
 * views inflated elsewhere.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ar.onvideo.R;

public final class FilterFormBinding implements ViewBinding {
    private final FrameLayout root;

    public final CardView filterForm;

    /**
     * Refers to the root itself, not a separate child view.
     */
    public final FrameLayout rootContainer;

    private FilterFormBinding(FrameLayout rootView, CardView filterForm,
            FrameLayout rootContainer) {
        this.root = rootView;
        this.filterForm = filterForm;
        this.rootContainer = rootContainer;
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }

    public static FilterFormBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.filter_form;
            // The card is the only required child, so this lookup is the only way to reach the
            // throw below.
            CardView filterForm = ViewBindings.findChildViewById(rootView, id);
            if (filterForm == null) {
                break missingId;
            }

            // The cast comes after the lookup, so a root of another type that contains the card
            // fails with ClassCastException.
            FrameLayout rootContainer = (FrameLayout) rootView;

            return new FilterFormBinding((FrameLayout) rootView, filterForm, rootContainer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

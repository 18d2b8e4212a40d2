/*
 * Binds a widget made of four child views, each wrapped in its own nested binding: a floating
 * button, an overlay, a form and a footer toolbar. inflateInto adds the layout's views straight
 * into the caller's parent and binds that parent, so the parent becomes the root. bind can also be
 * called on any view that already contains these children.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ar.onvideo.R;

public final class FilterBinding implements ViewBinding {
    /**
     * Typed as plain View because the root is whatever container was passed in, not a view created
     * from the layout.
     */
    private final View root;

    public final FloatingButtonBinding filterButton;

    public final SingleViewBinding filterOverlay;

    public final FilterFormBinding filterForm;

    public final FooterBarBinding filterToolbar;

    private FilterBinding(View root, FloatingButtonBinding filterButton,
                          SingleViewBinding filterOverlay, FilterFormBinding filterForm,
                          FooterBarBinding filterToolbar) {
        this.root = root;
        this.filterButton = filterButton;
        this.filterOverlay = filterOverlay;
        this.filterForm = filterForm;
        this.filterToolbar = filterToolbar;
    }

    @Override
    public View getRoot() {
        return root;
    }

    public static FilterBinding inflateInto(LayoutInflater inflater, ViewGroup parent) {
        if (parent == null) throw new NullPointerException("parent");
        // With a non-null root this inflate call attaches the inflated views to parent, so there
        // is no attachToParent choice, and bind then searches parent for the children just added.
        inflater.inflate(R.layout.widget_filter, parent);
        return bind(parent);
    }

    public static FilterBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.button_filter;
            // Each child is bound into its nested class right after it is found, in the order
            // button, overlay, form, toolbar; the first null lookup leaves id at that view, e.g.
            // R.id.filter_overlay when the overlay is absent.
            View buttonFilter = ViewBindings.findChildViewById(rootView, R.id.button_filter);
            if (buttonFilter != null) {
                FloatingButtonBinding filterButton = FloatingButtonBinding.bind(buttonFilter);
                id = R.id.filter_overlay;
                View filterOverlay = ViewBindings.findChildViewById(rootView, R.id.filter_overlay);
                if (filterOverlay != null) {
                    SingleViewBinding overlayBinding = SingleViewBinding.bind(filterOverlay);
                    id = R.id.layout_filter_form;
                    View layoutFilterForm = ViewBindings.findChildViewById(rootView, R.id.layout_filter_form);
                    if (layoutFilterForm != null) {
                        FilterFormBinding formBinding = FilterFormBinding.bind(layoutFilterForm);
                        id = R.id.layout_filter_toolbar;
                        View layoutFilterToolbar = ViewBindings.findChildViewById(rootView, R.id.layout_filter_toolbar);
                        if (layoutFilterToolbar != null) {
                            FooterBarBinding toolbarBinding = FooterBarBinding.bind(layoutFilterToolbar);
                            return new FilterBinding(rootView, filterButton, overlayBinding, formBinding, toolbarBinding);
                        }
                        break missingId;
                    }
                    break missingId;
                }
                break missingId;
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}

/*
 * Binds a generic action item: a ConstraintLayout root with one required title text view. inflate
 * builds it from the item layout and calls bind, which throws if the title is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ar.onvideo.R;

import com.melvero.mca.go.common.widgets.textsviews.DecoratorTextView;

public final class GenericActionItemBinding implements ViewBinding {
    private final ConstraintLayout root;

    /**
     * Same object as the root, typed as its layout.
     */
    public final ConstraintLayout container;

    public final DecoratorTextView actionTitle;

    private GenericActionItemBinding(ConstraintLayout rootView,
            ConstraintLayout container, DecoratorTextView actionTitle) {
        this.root = rootView;
        this.container = container;
        this.actionTitle = actionTitle;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static GenericActionItemBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching, so the parent's layout parameters are applied. The view is
        // added only when attachToParent is true.
        View root = inflater.inflate(R.layout.item_generic_item_action, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static GenericActionItemBinding bind(View rootView) {
        int id;
        missingId: {
            // The cast runs first, before id is assigned, so a root of the wrong type fails with
            // ClassCastException ahead of the title lookup. No break can happen before id is set.
            ConstraintLayout container = (ConstraintLayout) rootView;

            id = R.id.action_title;
            DecoratorTextView actionTitle = ViewBindings.findChildViewById(rootView, id);
            if (actionTitle == null) {
                break missingId;
            }

            return new GenericActionItemBinding((ConstraintLayout) rootView, container, actionTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Wraps a single DecoratorTextView that is itself the whole layout, so the root and label fields
 * refer to the same view.
 */
package app.ui.binding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.melvero.mca.go.common.widgets.textsviews.DecoratorTextView;

public final class DecoratorTextBinding implements ViewBinding {
    private final DecoratorTextView root;

    public final DecoratorTextView label;

    private DecoratorTextBinding(DecoratorTextView rootView,
                                 DecoratorTextView label) {
        this.root = rootView;
        this.label = label;
    }

    @Override
    public DecoratorTextView getRoot() {
        return root;
    }

    public static DecoratorTextBinding bind(View rootView) {
        // With no child ids to search, these two steps are the only checks: null throws here, and
        // a view of another type fails the cast below.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        DecoratorTextView label = (DecoratorTextView) rootView;

        return new DecoratorTextBinding((DecoratorTextView) rootView, label);
    }
}

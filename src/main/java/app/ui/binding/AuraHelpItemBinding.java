/*
 * Wraps a layout whose root is itself the only bound view, a single DecoratorTextView, so the root
 * and text fields hold the same object; inflate creates that view and passes it to bind, which
 * checks for null and casts.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import ar.onvideo.R;

import com.melvero.mca.go.common.widgets.textsviews.DecoratorTextView;

public final class AuraHelpItemBinding implements ViewBinding {
    private final DecoratorTextView root;

    public final DecoratorTextView text;

    private AuraHelpItemBinding(DecoratorTextView root, DecoratorTextView text) {
        this.root = root;
        this.text = text;
    }

    @Override
    public DecoratorTextView getRoot() {
        return root;
    }

    public static AuraHelpItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                              boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_aura_help, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static AuraHelpItemBinding bind(View rootView) {
        if (rootView == null) throw new NullPointerException("rootView");
        // The cast throws ClassCastException if the root is any other view type, and no child
        // lookup is done because the root is the bound view.
        DecoratorTextView text = (DecoratorTextView) rootView;
        return new AuraHelpItemBinding(text, text);
    }
}

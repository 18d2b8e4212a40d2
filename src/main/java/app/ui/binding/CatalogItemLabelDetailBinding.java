/*
 * Gives typed access to the views of the catalog item label detail layout: the root, a foreground
 * container, an image view and a text view. inflate builds the view tree and passes it to bind.
 * bind looks up each child by id in a fixed order and builds the holder only when all of them are
 * present.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ar.onvideo.R;

import com.melvero.mca.go.common.widgets.textsviews.DecoratorTextView;

public final class CatalogItemLabelDetailBinding implements ViewBinding {
    /**
     * Holds the same object as rootLayout, and getRoot returns it.
     */
    private final LinearLayout root;

    public final LinearLayout rootLayout;

    public final LinearLayout foregroundContainer;

    public final ImageView imageView;

    public final DecoratorTextView textView;

    private CatalogItemLabelDetailBinding(LinearLayout rootView, LinearLayout linearLayout,
            LinearLayout foregroundContainer, ImageView imageView, DecoratorTextView textView) {
        this.root = rootView;
        this.rootLayout = linearLayout;
        this.foregroundContainer = foregroundContainer;
        this.imageView = imageView;
        this.textView = textView;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static CatalogItemLabelDetailBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false, so the parent only supplies layout parameters. The view is added
        // afterwards only when attachToParent is true, and that case needs a non-null parent.
        View root = inflater.inflate(R.layout.widget_generic_catalog_item_label_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CatalogItemLabelDetailBinding bind(View rootView) {
        int id;
        // id is set before each search, so a break leaves it on the view that was not found and
        // the throw names that id. Later ids are not searched.
        missingId: {
            LinearLayout linearLayout = (LinearLayout) rootView;
            id = R.id.foreground_container;
            LinearLayout foregroundContainer = ViewBindings.findChildViewById(rootView, id);
            if (foregroundContainer == null) {
                break missingId;
            }
            id = R.id.image_view;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }
            id = R.id.text_view;
            DecoratorTextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }
            return new CatalogItemLabelDetailBinding((LinearLayout) rootView, linearLayout,
                    foregroundContainer, imageView, textView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}

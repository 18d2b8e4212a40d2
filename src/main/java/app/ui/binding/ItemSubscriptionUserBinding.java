/*
 * Binds the item_subscription_user layout: a user CoverImageView, an arrow ImageView and a name
 * DecoratorTextView under a ConstraintLayout root. inflate builds the tree from the layout
 * resource, adds it to parent when asked, and delegates to bind. bind resolves each child by id
 * and throws a NullPointerException naming the first absent one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ar.onvideo.R;

import com.melvero.mca.go.common.widgets.images.networkimages.view.CoverImageView;
import com.melvero.mca.go.common.widgets.textsviews.DecoratorTextView;

public final class ItemSubscriptionUserBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final ImageView arrowImage;
    public final CoverImageView userImage;
    public final DecoratorTextView userName;

    /**
     * Takes userImage before arrowImage, unlike the field order; bind passes them by position.
     */
    private ItemSubscriptionUserBinding(ConstraintLayout rootView, CoverImageView userImage, ImageView arrowImage, DecoratorTextView userName) {
        this.rootView = rootView;
        this.userImage = userImage;
        this.arrowImage = arrowImage;
        this.userName = userName;
    }

    /**
     * Lookups go image, arrow, name. The root is cast only while building the binding, after all
     * three succeed, so a wrong root type shows up as a ClassCastException last.
     */
    public static ItemSubscriptionUserBinding bind(android.view.View rootView) {
        int id = R.id.image_item_subscription_user;
        CoverImageView userImage = ViewBindings.findChildViewById(rootView, id);
        if (userImage == null) throw new NullPointerException(String.format("Missing required view with ID: %s", rootView.getResources().getResourceName(id)));
        id = R.id.image_item_subscription_user_arrow;
        ImageView arrowImage = ViewBindings.findChildViewById(rootView, id);
        if (arrowImage == null) throw new NullPointerException(String.format("Missing required view with ID: %s", rootView.getResources().getResourceName(id)));
        id = R.id.text_item_subscription_user_name;
        DecoratorTextView userName = ViewBindings.findChildViewById(rootView, id);
        if (userName == null) throw new NullPointerException(String.format("Missing required view with ID: %s", rootView.getResources().getResourceName(id)));
        return new ItemSubscriptionUserBinding((ConstraintLayout) rootView, userImage, arrowImage, userName);
    }

    public static ItemSubscriptionUserBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // False keeps the inflater from attaching, so the view is attached at most once, by
        // addView below; with attachToParent true, parent must not be null.
        android.view.View view = inflater.inflate(R.layout.item_subscription_user, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}

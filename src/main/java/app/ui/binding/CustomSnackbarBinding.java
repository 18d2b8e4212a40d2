/*
 * Holds typed references to the views of the widget_custom_snackbar layout: a CardView, a
 * ProfileImageView and a DecoratorTextView under a ConstraintLayout root. inflate creates the
 * tree, optionally adds it to a parent, and passes it to bind. bind resolves the three children in
 * order and throws a NullPointerException naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ar.onvideo.R;

import com.melvero.mca.go.common.widgets.images.networkimages.ProfileImageView;
import com.melvero.mca.go.common.widgets.textsviews.DecoratorTextView;

public final class CustomSnackbarBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CardView profileCard;

    @NonNull
    public final ProfileImageView profileImage;

    @NonNull
    public final DecoratorTextView messageTextView;

    /**
     * The parameter order puts the image before the card, unlike the field declarations; bind
     * passes its arguments in this order.
     */
    private CustomSnackbarBinding(@NonNull ConstraintLayout rootView, @NonNull ProfileImageView profileImage,
            @NonNull CardView profileCard, @NonNull DecoratorTextView messageTextView) {
        this.rootView = rootView;
        this.profileImage = profileImage;
        this.profileCard = profileCard;
        this.messageTextView = messageTextView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CustomSnackbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated with attachToRoot false so the returned view is the layout root itself, which
        // bind needs; attaching happens afterwards through addView.
        View root = inflater.inflate(R.layout.widget_custom_snackbar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CustomSnackbarBinding bind(@NonNull View rootView) {
        int id;
        // The lookups run image, card, message. If the card and the message are both missing, id
        // is R.id.profile_card when the block exits, so only the card is reported.
        missingId: {
            id = R.id.iv_image;
            ProfileImageView profileImage = ViewBindings.findChildViewById(rootView, id);
            if (profileImage == null)
                break missingId;
            id = R.id.profile_card;
            CardView profileCard = ViewBindings.findChildViewById(rootView, id);
            if (profileCard == null)
                break missingId;
            id = R.id.tv_message;
            DecoratorTextView messageTextView = ViewBindings.findChildViewById(rootView, id);
            if (messageTextView != null) {
                // The root is cast to ConstraintLayout only here, after every child is found, so a
                // wrong root type surfaces as ClassCastException only when all three ids resolve.
                return new CustomSnackbarBinding(
                        (ConstraintLayout) rootView,
                        profileImage,
                        profileCard,
                        messageTextView);
            }
        }
        String missingResourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
    }
}

/*
 * Binds the views of a full player controls layout whose root is a ConstraintLayout: a centre
 * ImageButton and left and right Lottie animation buttons, each with a text view and a number
 * view. inflate inflates the view detached, optionally adds it to the parent, and delegates to
 * bind. bind looks up seven children by id in order, while controlsLayout is not looked up but is
 * the root view itself, so it and getRoot return the same object. Any child not found stops
 * binding with a NullPointerException naming the missing resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ar.onvideo.R;

import com.airbnb.lottie.LottieAnimationView;
import com.melvero.mca.go.common.widgets.textsviews.DecoratorTextView;

public final class PlayerControlsBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ImageButton centerButton;
    /**
     * Same object as the root view held in rootView, not a separate child.
     */
    @NonNull
    public final ConstraintLayout controlsLayout;
    @NonNull
    public final LottieAnimationView leftButton;
    @NonNull
    public final DecoratorTextView leftText;
    @NonNull
    public final LottieAnimationView rightButton;
    @NonNull
    public final DecoratorTextView rightText;
    @NonNull
    public final DecoratorTextView leftNumber;
    @NonNull
    public final DecoratorTextView rightNumber;

    private PlayerControlsBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton centerButton, @NonNull ConstraintLayout controlsLayout, @NonNull LottieAnimationView leftButton, @NonNull DecoratorTextView leftText, @NonNull LottieAnimationView rightButton, @NonNull DecoratorTextView rightText, @NonNull DecoratorTextView leftNumber, @NonNull DecoratorTextView rightNumber) {
        this.rootView = rootView;
        this.centerButton = centerButton;
        this.controlsLayout = controlsLayout;
        this.leftButton = leftButton;
        this.leftText = leftText;
        this.rightButton = rightButton;
        this.rightText = rightText;
        this.leftNumber = leftNumber;
        this.rightNumber = rightNumber;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PlayerControlsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false, and the parent, when given, only shapes layout parameters;
        // attachToParent true with a null parent throws at addView.
        View root = inflater.inflate(R.layout.widget_player_controls_full, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PlayerControlsBinding bind(@NonNull View rootView) {
        // Tracks the id being searched, so the message after a break names the view that was not
        // found.
        int id;
        missingId: {
            id = R.id.player_controls_center_button;
            ImageButton centerButton = ViewBindings.findChildViewById(rootView, id);
            if (centerButton == null) {
                break missingId;
            }

            // The cast comes after the centre button check. A root that is not a ConstraintLayout
            // and also lacks the centre button therefore reports the missing id; otherwise this
            // cast throws ClassCastException.
            ConstraintLayout controlsLayout = (ConstraintLayout) rootView;

            // The generic lookup is assigned to a LottieAnimationView, so a view with this id of
            // another class throws ClassCastException here.
            id = R.id.player_controls_left_button;
            LottieAnimationView leftButton = ViewBindings.findChildViewById(rootView, id);
            if (leftButton == null) {
                break missingId;
            }

            id = R.id.player_controls_left_text;
            DecoratorTextView leftText = ViewBindings.findChildViewById(rootView, id);
            if (leftText == null) {
                break missingId;
            }

            id = R.id.player_controls_right_button;
            LottieAnimationView rightButton = ViewBindings.findChildViewById(rootView, id);
            if (rightButton == null) {
                break missingId;
            }

            id = R.id.player_controls_right_text;
            DecoratorTextView rightText = ViewBindings.findChildViewById(rootView, id);
            if (rightText == null) {
                break missingId;
            }

            id = R.id.player_left_number;
            DecoratorTextView leftNumber = ViewBindings.findChildViewById(rootView, id);
            if (leftNumber == null) {
                break missingId;
            }

            id = R.id.player_right_number;
            DecoratorTextView rightNumber = ViewBindings.findChildViewById(rootView, id);
            if (rightNumber == null) {
                break missingId;
            }

            // Casts the root again for the private rootView field; controlsLayout already holds
            // the same view.
            return new PlayerControlsBinding((ConstraintLayout) rootView, centerButton,
                    controlsLayout, leftButton, leftText, rightButton, rightText, leftNumber,
                    rightNumber);
        }
        // For example, a layout lacking player_right_number passes six lookups, leaves id on that
        // value and throws with its resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

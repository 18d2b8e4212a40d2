/*
 * Binds the views of the fragment_aura_ready layout to typed final fields, so callers can reach
 * them without repeated lookups. inflate builds the view tree from that layout and hands its root
 * to bind. bind looks up four guidelines and two DecoratorTextView children by id, and stops with
 * a NullPointerException that names the first id it cannot find. The root is exposed twice,
 * through getRoot and as contentLayout, and instances are made only by bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ar.onvideo.R;

import com.melvero.mca.go.common.widgets.textsviews.DecoratorTextView;

public final class AuraReadyBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * This is the same object as rootView: bind fills it by casting the root, because the child
     * lookup never matches the root itself.
     */
    @NonNull
    public final ConstraintLayout contentLayout;

    /**
     * Bound to the view with id guideline, not guideline1; the other three guidelines use their
     * numbered ids.
     */
    @NonNull
    public final Guideline guideline1;

    @NonNull
    public final Guideline guideline2;

    @NonNull
    public final Guideline guideline3;

    @NonNull
    public final Guideline guideline4;

    @NonNull
    public final DecoratorTextView messageTextView;

    @NonNull
    public final DecoratorTextView titleTextView;

    private AuraReadyBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline guideline1,
            @NonNull Guideline guideline2, @NonNull Guideline guideline3, @NonNull Guideline guideline4,
            @NonNull ConstraintLayout contentLayout, @NonNull DecoratorTextView messageTextView,
            @NonNull DecoratorTextView titleTextView) {
        this.rootView = rootView;
        this.guideline1 = guideline1;
        this.guideline2 = guideline2;
        this.guideline3 = guideline3;
        this.guideline4 = guideline4;
        this.contentLayout = contentLayout;
        this.messageTextView = messageTextView;
        this.titleTextView = titleTextView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AuraReadyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed only so the root's layout parameters are resolved against it.
        // Attaching is done separately below, so bind gets the layout root whether or not it is
        // attached.
        View root = inflater.inflate(R.layout.fragment_aura_ready, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AuraReadyBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out of this block with id still holding the id just tried, so
        // the exception below names exactly that view. For example, a missing guideline3 leaves id
        // at R.id.guideline3.
        missingId: {
            id = R.id.guideline;
            // findChildViewById searches only below rootView. Its result is cast to the declared
            // type, so a view with the right id but another class throws ClassCastException here
            // instead of the missing-view error.
            Guideline guideline1 = ViewBindings.findChildViewById(rootView, id);
            if (guideline1 == null)
                break missingId;
            id = R.id.guideline2;
            Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
            if (guideline2 == null)
                break missingId;
            id = R.id.guideline3;
            Guideline guideline3 = ViewBindings.findChildViewById(rootView, id);
            if (guideline3 == null)
                break missingId;
            id = R.id.guideline4;
            Guideline guideline4 = ViewBindings.findChildViewById(rootView, id);
            if (guideline4 == null)
                break missingId;
            // The root must be a ConstraintLayout; otherwise this cast throws ClassCastException
            // before the two text view lookups run.
            ConstraintLayout contentLayout = (ConstraintLayout) rootView;
            id = R.id.textview_message;
            DecoratorTextView messageTextView = ViewBindings.findChildViewById(rootView, id);
            if (messageTextView == null)
                break missingId;
            id = R.id.title_text_view;
            DecoratorTextView titleTextView = ViewBindings.findChildViewById(rootView, id);
            if (titleTextView != null) {
                return new AuraReadyBinding(
                        (ConstraintLayout) rootView,
                        guideline1,
                        guideline2,
                        guideline3,
                        guideline4,
                        contentLayout,
                        messageTextView,
                        titleTextView);
            }
        }
        // Reached only after a break; getResourceName turns the int id into its full resource name
        // for the message.
        String missingResourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
    }
}

/*
 * Binds the fragment_aura_keyboard layout: inflate builds the view tree, optionally attaches it to
 * a parent, and passes it to bind. bind looks up a confirm Button, a DecoratorEditText, three
 * Guidelines and a title DecoratorTextView below the root and stores them in final fields. It
 * throws a NullPointerException naming the first id it cannot find, so a returned binding holds
 * every child. The root ConstraintLayout is kept privately for getRoot and also published as
 * layout, so both refer to one object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ar.onvideo.R;

import com.melvero.mca.go.common.widgets.edittexts.DecoratorEditText;
import com.melvero.mca.go.common.widgets.textsviews.DecoratorTextView;

public final class AuraKeyboardBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final Button confirmButton;
    public final DecoratorEditText editText;
    public final Guideline guideline;
    public final Guideline guideline2;
    public final Guideline guideline3;
    /**
     * Same object as rootView, because bind passes the cast root for both arguments.
     */
    public final ConstraintLayout layout;
    public final DecoratorTextView titleTextView;

    private AuraKeyboardBinding(ConstraintLayout rootView, Button confirmButton, DecoratorEditText editText, Guideline guideline, Guideline guideline2, Guideline guideline3, ConstraintLayout layout, DecoratorTextView titleTextView) {
        this.rootView = rootView;
        this.confirmButton = confirmButton;
        this.editText = editText;
        this.guideline = guideline;
        this.guideline2 = guideline2;
        this.guideline3 = guideline3;
        this.layout = layout;
        this.titleTextView = titleTextView;
    }

    /**
     * Lookups run in a fixed order starting with aura_button_confirm, so when several views are
     * absent the exception names only the first one checked.
     */
    public static AuraKeyboardBinding bind(android.view.View rootView) {
        int id = R.id.aura_button_confirm;
        Button confirmButton = ViewBindings.findChildViewById(rootView, id);
        // getResourceName turns the numeric id into its resource name, so the message says which
        // view is absent.
        if (confirmButton == null) throw new NullPointerException(String.format("Missing required view with ID: %s", rootView.getResources().getResourceName(id)));
        id = R.id.editText;
        DecoratorEditText editText = ViewBindings.findChildViewById(rootView, id);
        if (editText == null) throw new NullPointerException(String.format("Missing required view with ID: %s", rootView.getResources().getResourceName(id)));
        id = R.id.guideline;
        Guideline guideline = ViewBindings.findChildViewById(rootView, id);
        if (guideline == null) throw new NullPointerException(String.format("Missing required view with ID: %s", rootView.getResources().getResourceName(id)));
        id = R.id.guideline2;
        Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
        if (guideline2 == null) throw new NullPointerException(String.format("Missing required view with ID: %s", rootView.getResources().getResourceName(id)));
        id = R.id.guideline3;
        Guideline guideline3 = ViewBindings.findChildViewById(rootView, id);
        if (guideline3 == null) throw new NullPointerException(String.format("Missing required view with ID: %s", rootView.getResources().getResourceName(id)));
        // The cast runs before the title lookup, so a root of another type that passed the earlier
        // lookups fails here with a ClassCastException.
        ConstraintLayout layout = (ConstraintLayout) rootView;
        id = R.id.title_text_view;
        DecoratorTextView titleTextView = ViewBindings.findChildViewById(rootView, id);
        if (titleTextView == null) throw new NullPointerException(String.format("Missing required view with ID: %s", rootView.getResources().getResourceName(id)));
        return new AuraKeyboardBinding((ConstraintLayout) rootView, confirmButton, editText, guideline, guideline2, guideline3, layout, titleTextView);
    }

    public static AuraKeyboardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent with false lets the inflater build layout params from parent without
        // attaching; addView below attaches only on request, and parent must then be non-null.
        android.view.View view = inflater.inflate(R.layout.fragment_aura_keyboard, parent, false);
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

/*
 * Looks up the views of the widget_chromecast layout once and keeps them in final public fields,
 * so callers avoid repeated id searches. inflate builds the layout with the parent used only for
 * layout parameters, attaches it when asked, then hands it to bind. bind requires every child id
 * and fails fast with the missing id's resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ar.onvideo.R;

import com.melvero.mca.go.common.widgets.images.networkimages.view.CoverImageView;
import com.melvero.mca.go.common.widgets.textsviews.DecoratorTextView;

public final class ChromecastBinding implements ViewBinding {
    private final FrameLayout root;

    public final CoverImageView castCover;

    public final FrameLayout castContainer;

    public final LinearLayout nowCastingLayout;

    public final DecoratorTextView nowCastingText;

    private ChromecastBinding(FrameLayout root, CoverImageView castCover,
                              FrameLayout castContainer, LinearLayout nowCastingLayout,
                              DecoratorTextView nowCastingText) {
        this.root = root;
        this.castCover = castCover;
        this.castContainer = castContainer;
        this.nowCastingLayout = nowCastingLayout;
        this.nowCastingText = nowCastingText;
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }

    public static ChromecastBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                            boolean attachToParent) {
        // Passing false stops the inflater from attaching; parent still supplies layout params,
        // and the explicit addView below does the attaching, so attachToParent true with a null
        // parent throws NullPointerException.
        View root = inflater.inflate(R.layout.widget_chromecast, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ChromecastBinding bind(View rootView) {
        int id;
        // id holds the id of the lookup in progress, so whichever check fails leaves it naming
        // that view for the message below; for example, with cast_cover found but text_now_casting
        // absent, id ends as R.id.text_now_casting.
        missingId: {
            CoverImageView castCover;
            id = R.id.cast_cover;
            castCover = ViewBindings.findChildViewById(rootView, R.id.cast_cover);
            if (castCover != null) {
                // castContainer is the root itself, not a child, so it needs no lookup or null
                // check.
                FrameLayout castContainer = (FrameLayout) rootView;
                LinearLayout nowCastingLayout;
                id = R.id.linearlayout_now_casting;
                nowCastingLayout = ViewBindings.findChildViewById(rootView, R.id.linearlayout_now_casting);
                if (nowCastingLayout != null) {
                    DecoratorTextView nowCastingText;
                    id = R.id.text_now_casting;
                    nowCastingText = ViewBindings.findChildViewById(rootView, R.id.text_now_casting);
                    if (nowCastingText != null) {
                        return new ChromecastBinding((FrameLayout) rootView, castCover, castContainer, nowCastingLayout, nowCastingText);
                    }
                }
                break missingId;
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}

/*
 * Collects the five child views of a tree whose root is a NoSubscribedContentLayout: one
 * guideline, one ImageView and three DecoratorTextView labels. bind is the only entry point and
 * looks each child up by id in a fixed order. It stops at the first null and throws a
 * NullPointerException naming that id; otherwise it builds the binding with the root cast to
 * NoSubscribedContentLayout. No inflate is offered, so the caller must already hold an inflated
 * root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ar.onvideo.R;

import com.melvero.mca.go.common.widgets.layouts.NoSubscribedContentLayout;
import com.melvero.mca.go.common.widgets.textsviews.DecoratorTextView;

public final class NoSubscribedContentBinding implements ViewBinding {
    @NonNull
    private final NoSubscribedContentLayout rootView;

    @NonNull
    public final DecoratorTextView headerTextView;

    @NonNull
    public final DecoratorTextView linkTextView;

    @NonNull
    public final Guideline guidelineHorizontalMiddle;

    @NonNull
    public final ImageView imageNoContent;

    @NonNull
    public final DecoratorTextView subheaderTextView;

    /**
     * Arguments come in lookup order, which differs from the field declaration order. The header,
     * link and subheader are all DecoratorTextView, so swapping them here would still compile.
     */
    private NoSubscribedContentBinding(@NonNull NoSubscribedContentLayout rootView,
            @NonNull Guideline guidelineHorizontalMiddle, @NonNull ImageView imageNoContent,
            @NonNull DecoratorTextView headerTextView, @NonNull DecoratorTextView linkTextView,
            @NonNull DecoratorTextView subheaderTextView) {
        this.rootView = rootView;
        this.guidelineHorizontalMiddle = guidelineHorizontalMiddle;
        this.imageNoContent = imageNoContent;
        this.headerTextView = headerTextView;
        this.linkTextView = linkTextView;
        this.subheaderTextView = subheaderTextView;
    }

    @Override
    @NonNull
    public NoSubscribedContentLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NoSubscribedContentBinding bind(@NonNull View rootView) {
        int id;
        // For example, if the header and the subheader are both absent, id holds
        // R.id.text_header_no_content_for_subscriptions at the break. Only that name appears in
        // the message, because the subheader is looked up later.
        missingId: {
            id = R.id.guideline_horizontal_middle;
            Guideline guidelineHorizontalMiddle = ViewBindings.findChildViewById(rootView, id);
            if (guidelineHorizontalMiddle == null)
                break missingId;
            id = R.id.image_no_content_for_subscriptions;
            // Typed as the platform ImageView, so a view of any class extending ImageView is
            // accepted for this id.
            ImageView imageNoContent = ViewBindings.findChildViewById(rootView, id);
            if (imageNoContent == null)
                break missingId;
            id = R.id.text_header_no_content_for_subscriptions;
            DecoratorTextView headerTextView = ViewBindings.findChildViewById(rootView, id);
            if (headerTextView == null)
                break missingId;
            id = R.id.text_no_content_for_subscription_link;
            DecoratorTextView linkTextView = ViewBindings.findChildViewById(rootView, id);
            if (linkTextView == null)
                break missingId;
            id = R.id.text_subheader_no_content_for_subscriptions;
            DecoratorTextView subheaderTextView = ViewBindings.findChildViewById(rootView, id);
            if (subheaderTextView != null) {
                // The root cast happens only once all five children are found; a root of another
                // class then throws ClassCastException.
                return new NoSubscribedContentBinding(
                        (NoSubscribedContentLayout) rootView,
                        guidelineHorizontalMiddle,
                        imageNoContent,
                        headerTextView,
                        linkTextView,
                        subheaderTextView);
            }
        }
        String missingResourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
    }
}

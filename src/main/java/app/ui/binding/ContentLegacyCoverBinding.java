/*
 * Wraps an already inflated view whose root is a ContentLegacyPortraitInLandscapeCoverLayout,
 * exposing it both through getRoot and as the layout field. No child lookups are done and no
 * inflate method is offered, so callers inflate the layout themselves and pass its root to bind.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.melvero.mca.go.common.widgets.layouts.ContentLegacyPortraitInLandscapeCoverLayout;

public final class ContentLegacyCoverBinding implements ViewBinding {
    @NonNull
    private final ContentLegacyPortraitInLandscapeCoverLayout rootView;

    @NonNull
    public final ContentLegacyPortraitInLandscapeCoverLayout layout;

    private ContentLegacyCoverBinding(@NonNull ContentLegacyPortraitInLandscapeCoverLayout rootView,
            @NonNull ContentLegacyPortraitInLandscapeCoverLayout layout) {
        this.rootView = rootView;
        this.layout = layout;
    }

    @Override
    @NonNull
    public ContentLegacyPortraitInLandscapeCoverLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ContentLegacyCoverBinding bind(@NonNull View rootView) {
        // Rejects null explicitly with the message rootView; a root of any other class fails at
        // the cast below with ClassCastException instead.
        if (rootView == null)
            throw new NullPointerException("rootView");
        ContentLegacyPortraitInLandscapeCoverLayout layout = (ContentLegacyPortraitInLandscapeCoverLayout) rootView;
        return new ContentLegacyCoverBinding((ContentLegacyPortraitInLandscapeCoverLayout) rootView, layout);
    }
}

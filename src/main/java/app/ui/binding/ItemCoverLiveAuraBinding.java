/*
 * Wraps the item_cover_live_aura layout, whose root is itself an AuraLiveCoverLayout; no child
 * views are looked up.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import ar.onvideo.R;

import com.melvero.mca.go.common.widgets.layouts.AuraLiveCoverLayout;

public final class ItemCoverLiveAuraBinding implements ViewBinding {
    private final AuraLiveCoverLayout rootView;

    public final AuraLiveCoverLayout liveCoverLayout;

    private ItemCoverLiveAuraBinding(AuraLiveCoverLayout rootView, AuraLiveCoverLayout liveCoverLayout) {
        this.rootView = rootView;
        this.liveCoverLayout = liveCoverLayout;
    }

    public static ItemCoverLiveAuraBinding bind(android.view.View rootView) {
        // Casting null succeeds in Java, so without this check a null root would yield a binding
        // with null fields.
        if (rootView == null) throw new NullPointerException("rootView");
        // Both fields get the same cast root; any other root type throws ClassCastException.
        return new ItemCoverLiveAuraBinding((AuraLiveCoverLayout) rootView, (AuraLiveCoverLayout) rootView);
    }

    public static ItemCoverLiveAuraBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        android.view.View view = inflater.inflate(R.layout.item_cover_live_aura, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @Override
    public AuraLiveCoverLayout getRoot() {
        return this.rootView;
    }
}

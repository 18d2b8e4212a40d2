/*
 * Wraps a VoD cover item view whose root is a D2PVoDCoverLayout. inflate inflates it detached and
 * hands it to bind, which looks up no children and stores the root both as rootView and as
 * coverLayout, so both refer to one object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ar.onvideo.R;

import com.melvero.mca.go.common.widgets.layouts.D2PVoDCoverLayout;

public final class VodCoverItemBinding implements ViewBinding {

    @NonNull
    private final D2PVoDCoverLayout rootView;
    @NonNull
    public final D2PVoDCoverLayout coverLayout;

    private VodCoverItemBinding(@NonNull D2PVoDCoverLayout rootView, @NonNull D2PVoDCoverLayout coverLayout) {
        this.rootView = rootView;
        this.coverLayout = coverLayout;
    }

    @NonNull
    @Override
    public D2PVoDCoverLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VodCoverItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_cover_vod_d2p, parent, false);
        if (attachToParent) {
            // attachToParent true needs a non-null parent, since addView is called on it.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VodCoverItemBinding bind(@NonNull View rootView) {
        // A null root throws with "rootView" as the message before the cast is tried.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root of any other class fails here with ClassCastException.
        D2PVoDCoverLayout coverLayout = (D2PVoDCoverLayout) rootView;
        return new VodCoverItemBinding((D2PVoDCoverLayout) rootView, coverLayout);
    }
}

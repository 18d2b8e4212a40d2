/*
 * Binds a channel management list item, whose root must be a LinearLayout holding one draggable
 * line-up item view. inflate creates the item from its layout and hands it to bind, which fails if
 * that child is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ar.onvideo.R;

import com.melvero.mca.go.common.widgets.layouts.LineUpItemDraggableLayout;

public final class ChannelManagementItemBinding implements ViewBinding {
    private final LinearLayout root;

    public final LineUpItemDraggableLayout lineUpItem;

    private ChannelManagementItemBinding(LinearLayout rootView,
            LineUpItemDraggableLayout lineUpItem) {
        this.root = rootView;
        this.lineUpItem = lineUpItem;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static ChannelManagementItemBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The view is inflated without attaching, so the parent's layout parameters apply. It
        // joins parent only when attachToParent is true.
        View root = inflater.inflate(R.layout.item_channel_management, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ChannelManagementItemBinding bind(View rootView) {
        int id;
        // Leaving this block by break skips the constructor and reaches the throw, which reports
        // the resource name of the id searched last.
        missingId: {
            id = R.id.widget_lineup_item_management;
            LineUpItemDraggableLayout lineUpItem = ViewBindings.findChildViewById(rootView, id);
            if (lineUpItem == null) {
                break missingId;
            }

            return new ChannelManagementItemBinding((LinearLayout) rootView, lineUpItem);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

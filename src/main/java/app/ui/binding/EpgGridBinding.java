/*
 * Binds a grid row layout that has no inflate method here, so callers supply an already created
 * ConstraintLayout root. bind wraps the epg_channel_cover_layout child in a
 * ChannelCalendarItemBinding and finds the schedules recycler view. The root fills both the root
 * and container fields.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ar.onvideo.R;

import com.melvero.mca.go.epg.widgets.EPGGridLiveSchedulesRecyclerView;

public final class EpgGridBinding implements ViewBinding {
    private final ConstraintLayout root;

    public final ChannelCalendarItemBinding channelCover;

    public final EPGGridLiveSchedulesRecyclerView schedulesRecyclerView;

    public final ConstraintLayout container;

    private EpgGridBinding(ConstraintLayout root, ChannelCalendarItemBinding channelCover,
                           EPGGridLiveSchedulesRecyclerView schedulesRecyclerView,
                           ConstraintLayout container) {
        this.root = root;
        this.channelCover = channelCover;
        this.schedulesRecyclerView = schedulesRecyclerView;
        this.container = container;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static EpgGridBinding bind(View rootView) {
        int id;
        missingId: {
            View epgChannelCoverLayout;
            // Unlike the other lookups, id is not set before this call; it is set after the block
            // instead, for the case where this lookup returns null.
            epgChannelCoverLayout = ViewBindings.findChildViewById(rootView, R.id.epg_channel_cover_layout);
            if (epgChannelCoverLayout != null) {
                ChannelCalendarItemBinding binding = ChannelCalendarItemBinding.bind(epgChannelCoverLayout);
                int id2 = R.id.epg_grid_recycler_view;
                EPGGridLiveSchedulesRecyclerView epgGridRecyclerView = ViewBindings.findChildViewById(rootView, R.id.epg_grid_recycler_view);
                if (epgGridRecyclerView != null) {
                    ConstraintLayout root = (ConstraintLayout) rootView;
                    return new EpgGridBinding(root, binding, epgGridRecyclerView, root);
                }
                // Copying id2 into id before the break makes the message name
                // epg_grid_recycler_view; reaching the end of the block without a break means the
                // cover layout was the missing view.
                id = id2;
                break missingId;
            }
            id = R.id.epg_channel_cover_layout;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}

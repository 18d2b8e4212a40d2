/*
 * Binds a list row layout given an existing ConstraintLayout root: the epg_channel_cover_layout
 * child is wrapped in a ChannelCalendarItemBinding and the epg_list_recycler_view child is looked
 * up. Both root and container refer to the same root view.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ar.onvideo.R;

import com.melvero.mca.go.epg.widgets.EPGListLiveSchedulesRecyclerView;

public final class EpgListBinding implements ViewBinding {
    private final ConstraintLayout root;

    public final ChannelCalendarItemBinding channelCover;

    public final EPGListLiveSchedulesRecyclerView listRecyclerView;

    public final ConstraintLayout container;

    private EpgListBinding(ConstraintLayout root, ChannelCalendarItemBinding channelCover,
                           EPGListLiveSchedulesRecyclerView listRecyclerView,
                           ConstraintLayout container) {
        this.root = root;
        this.channelCover = channelCover;
        this.listRecyclerView = listRecyclerView;
        this.container = container;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static EpgListBinding bind(View rootView) {
        int id;
        missingId: {
            View epgChannelCoverLayout;
            epgChannelCoverLayout = ViewBindings.findChildViewById(rootView, R.id.epg_channel_cover_layout);
            if (epgChannelCoverLayout != null) {
                ChannelCalendarItemBinding binding = ChannelCalendarItemBinding.bind(epgChannelCoverLayout);
                // id2 holds the list view id so it moves into id only when this branch fails; the
                // assignment after the block covers a missing cover layout, so the message names
                // whichever view was absent.
                int id2 = R.id.epg_list_recycler_view;
                EPGListLiveSchedulesRecyclerView epgListRecyclerView = ViewBindings.findChildViewById(rootView, R.id.epg_list_recycler_view);
                if (epgListRecyclerView != null) {
                    ConstraintLayout root = (ConstraintLayout) rootView;
                    // Passing root twice means container is not a separate child view.
                    return new EpgListBinding(root, binding, epgListRecyclerView, root);
                }
                id = id2;
                break missingId;
            }
            id = R.id.epg_channel_cover_layout;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}

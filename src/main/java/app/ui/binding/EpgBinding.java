/*
 * Binds the epg_layout views: a nested EpgChannelsBinding built from the
 * epg_channels_recycler_view child, a FrameLayout, a plain View and the timeline RecyclerView.
 * inflate creates the tree without attaching it, attaches on request and calls bind. bind checks
 * each required id in turn and throws NullPointerException naming the first one absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ar.onvideo.R;

public final class EpgBinding implements ViewBinding {
    private final FrameLayout root;

    public final EpgChannelsBinding channels;

    public final FrameLayout epgLine;

    public final View epgNowLine;

    public final RecyclerView timelineRecyclerView;

    private EpgBinding(FrameLayout root, EpgChannelsBinding channels, FrameLayout epgLine,
                       View epgNowLine, RecyclerView timelineRecyclerView) {
        this.root = root;
        this.channels = channels;
        this.epgLine = epgLine;
        this.epgNowLine = epgNowLine;
        this.timelineRecyclerView = timelineRecyclerView;
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }

    public static EpgBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                     boolean attachToParent) {
        View root = inflater.inflate(R.layout.epg_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static EpgBinding bind(View rootView) {
        int id;
        missingId: {
            View epgChannelsRecyclerView;
            id = R.id.epg_channels_recycler_view;
            epgChannelsRecyclerView = ViewBindings.findChildViewById(rootView, R.id.epg_channels_recycler_view);
            if (epgChannelsRecyclerView != null) {
                // The nested binding is created as soon as its view is found, ahead of the checks
                // for the remaining views.
                EpgChannelsBinding binding = EpgChannelsBinding.bind(epgChannelsRecyclerView);
                id = R.id.epg_line_frame;
                FrameLayout epgLineFrame = ViewBindings.findChildViewById(rootView, R.id.epg_line_frame);
                if (epgLineFrame != null) {
                    // Each lookup updates id first; a null result falls out of the nested ifs to
                    // break missingId, leaving id at that view, e.g. R.id.epg_now_line when only
                    // that view is missing.
                    id = R.id.epg_now_line;
                    View epgNowLine = ViewBindings.findChildViewById(rootView, R.id.epg_now_line);
                    if (epgNowLine != null) {
                        id = R.id.timeline_recycler_view;
                        RecyclerView timelineRecyclerView = ViewBindings.findChildViewById(rootView, R.id.timeline_recycler_view);
                        if (timelineRecyclerView != null) {
                            // The root must be a FrameLayout, or this cast throws
                            // ClassCastException after all four lookups have succeeded.
                            return new EpgBinding((FrameLayout) rootView, binding, epgLineFrame, epgNowLine, timelineRecyclerView);
                        }
                    }
                }
                break missingId;
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}

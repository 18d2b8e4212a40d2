/*
 * Binds the fragment_player layout, collecting the embedded channel list, a volume ImageView, the
 * live indicator frame and its text, the player FrameLayout container, a LoadingCoverView and a
 * ZappingPlayerViewPager. inflate builds the tree without attaching, optionally adds it to parent,
 * then calls bind. bind resolves each view by id in a fixed order and throws a
 * NullPointerException naming the first absent id. The root ConstraintLayout is held privately for
 * getRoot and published as contentLayout, so both name one object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ar.onvideo.R;

import com.melvero.mca.go.common.widgets.textsviews.DecoratorTextView;
import com.melvero.mca.go.player.ui.ChannelsEmbeddedView;
import com.melvero.mca.go.player.ui.LoadingCoverView;
import com.melvero.mca.go.player.ui.ZappingPlayerViewPager;

public final class PlayerFragmentBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final ChannelsEmbeddedView embeddedChannelList;
    public final ConstraintLayout contentLayout;
    public final ImageView volumeButton;
    public final FrameLayout liveIndicator;
    public final DecoratorTextView liveTextView;
    public final FrameLayout playerContainer;
    public final LoadingCoverView fakeLoadingCoverView;
    public final ZappingPlayerViewPager viewPager;

    /**
     * Nine arguments, with the root as both the first and the sixth; bind must match this order,
     * not the field order.
     */
    private PlayerFragmentBinding(ConstraintLayout rootView, ChannelsEmbeddedView embeddedChannelList, ImageView volumeButton, FrameLayout liveIndicator, DecoratorTextView liveTextView, ConstraintLayout contentLayout, FrameLayout playerContainer, LoadingCoverView fakeLoadingCoverView, ZappingPlayerViewPager viewPager) {
        this.rootView = rootView;
        this.embeddedChannelList = embeddedChannelList;
        this.volumeButton = volumeButton;
        this.liveIndicator = liveIndicator;
        this.liveTextView = liveTextView;
        this.contentLayout = contentLayout;
        this.playerContainer = playerContainer;
        this.fakeLoadingCoverView = fakeLoadingCoverView;
        this.viewPager = viewPager;
    }

    /**
     * Views are resolved in this order: channel list, volume button, live indicator, live text,
     * then container, loading cover and view pager. A layout lacking several of them reports only
     * the earliest.
     */
    public static PlayerFragmentBinding bind(android.view.View rootView) {
        int id = R.id.player_embedded_channel_list;
        ChannelsEmbeddedView embeddedChannelList = ViewBindings.findChildViewById(rootView, id);
        if (embeddedChannelList == null) throw new NullPointerException(String.format("Missing required view with ID: %s", rootView.getResources().getResourceName(id)));
        id = R.id.player_embedded_home_autoplay_volume_button;
        ImageView volumeButton = ViewBindings.findChildViewById(rootView, id);
        if (volumeButton == null) throw new NullPointerException(String.format("Missing required view with ID: %s", rootView.getResources().getResourceName(id)));
        id = R.id.player_embedded_live_indicator;
        FrameLayout liveIndicator = ViewBindings.findChildViewById(rootView, id);
        if (liveIndicator == null) throw new NullPointerException(String.format("Missing required view with ID: %s", rootView.getResources().getResourceName(id)));
        id = R.id.player_embedded_live_textview;
        DecoratorTextView liveTextView = ViewBindings.findChildViewById(rootView, id);
        if (liveTextView == null) throw new NullPointerException(String.format("Missing required view with ID: %s", rootView.getResources().getResourceName(id)));
        // The cast sits between lookups, so a root that is not a ConstraintLayout but holds the
        // first four ids throws ClassCastException here, before the later ids are checked.
        ConstraintLayout contentLayout = (ConstraintLayout) rootView;
        id = R.id.player_frame_layout_container;
        FrameLayout playerContainer = ViewBindings.findChildViewById(rootView, id);
        if (playerContainer == null) throw new NullPointerException(String.format("Missing required view with ID: %s", rootView.getResources().getResourceName(id)));
        // The resource id name and the field name differ, so search the layout by this id, not by
        // fakeLoadingCoverView.
        id = R.id.widget_player_fake_loading_cove_view;
        LoadingCoverView fakeLoadingCoverView = ViewBindings.findChildViewById(rootView, id);
        if (fakeLoadingCoverView == null) throw new NullPointerException(String.format("Missing required view with ID: %s", rootView.getResources().getResourceName(id)));
        id = R.id.widget_player_viewpager;
        ZappingPlayerViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
        if (viewPager == null) throw new NullPointerException(String.format("Missing required view with ID: %s", rootView.getResources().getResourceName(id)));
        return new PlayerFragmentBinding((ConstraintLayout) rootView, embeddedChannelList, volumeButton, liveIndicator, liveTextView, contentLayout, playerContainer, fakeLoadingCoverView, viewPager);
    }

    public static PlayerFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Because inflation does not attach and addView is called separately, the binding's root
        // is the inflated view itself, never parent.
        android.view.View root = inflater.inflate(R.layout.fragment_player, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}

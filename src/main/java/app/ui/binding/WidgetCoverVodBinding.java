/*
 * Binds the widget_cover_vod_d2p layout, a cover card with channel and logo images, a
 * MovieCoverLayout, info and widget sub-layouts, shadow views, four text fields and a download
 * options button. Two children are included layouts wrapped in their own bindings: error_cover_vod
 * goes through VodErrorBinding.bind and progress_container through DownloadProgressBinding.bind.
 * Each nested bind runs in place before this one continues. inflate builds the tree, optionally
 * attaches it and calls bind. The root ConstraintLayout is held privately for getRoot and exposed
 * as contentLayout. A returned binding holds all sixteen public references, and a failure at any
 * step throws before any binding is built.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ar.onvideo.R;

import com.melvero.mca.go.common.widgets.images.networkimages.ChannelImageView;
import com.melvero.mca.go.common.widgets.images.networkimages.LogoImageView;
import com.melvero.mca.go.common.widgets.layouts.MovieCoverLayout;
import com.melvero.mca.go.common.widgets.textsviews.DecoratorTextView;

public final class WidgetCoverVodBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final ChannelImageView channelCover;
    public final ConstraintLayout contentLayout;
    /**
     * Holds the VodErrorBinding built from the error_cover_vod view rather than that view itself.
     */
    public final VodErrorBinding errorCover;
    public final ImageView downloadOptionsButton;
    public final LogoImageView logoCover;
    public final ConstraintLayout infoLayout;
    public final MovieCoverLayout movieCoverLayout;
    public final ConstraintLayout widgetLayout;
    public final ConstraintLayout shadowLayout;
    /**
     * A nested binding for progress_container, whose own contentLayout and getRoot are that
     * container, not this widget's root.
     */
    public final DownloadProgressBinding progressContainer;
    public final View shadowLogo;
    public final View shadowText;
    public final DecoratorTextView durationText;
    public final DecoratorTextView sizeText;
    public final DecoratorTextView titleSerieText;
    public final DecoratorTextView titleText;

    /**
     * Seventeen parameters whose order differs from the field order. bind passes them by position,
     * with the root first and again as contentLayout in fifth place.
     */
    private WidgetCoverVodBinding(ConstraintLayout rootView, ImageView downloadOptionsButton, VodErrorBinding errorCover, ChannelImageView channelCover, ConstraintLayout contentLayout, LogoImageView logoCover, ConstraintLayout infoLayout, ConstraintLayout widgetLayout, MovieCoverLayout movieCoverLayout, DownloadProgressBinding progressContainer, ConstraintLayout shadowLayout, View shadowLogo, View shadowText, DecoratorTextView durationText, DecoratorTextView sizeText, DecoratorTextView titleText, DecoratorTextView titleSerieText) {
        this.rootView = rootView;
        this.downloadOptionsButton = downloadOptionsButton;
        this.errorCover = errorCover;
        this.channelCover = channelCover;
        this.contentLayout = contentLayout;
        this.logoCover = logoCover;
        this.infoLayout = infoLayout;
        this.widgetLayout = widgetLayout;
        this.movieCoverLayout = movieCoverLayout;
        this.progressContainer = progressContainer;
        this.shadowLayout = shadowLayout;
        this.shadowLogo = shadowLogo;
        this.shadowText = shadowText;
        this.durationText = durationText;
        this.sizeText = sizeText;
        this.titleText = titleText;
        this.titleSerieText = titleSerieText;
    }

    /**
     * Lookups follow the order of the ids below, so the exception names the first absent one.
     * Because the nested binds run in place, a fault inside the error cover is reported before
     * image_channel_cover is checked.
     */
    public static WidgetCoverVodBinding bind(android.view.View rootView) {
        int id = R.id.download_options_button;
        ImageView downloadOptionsButton = ViewBindings.findChildViewById(rootView, id);
        if (downloadOptionsButton == null) throw new NullPointerException(String.format("Missing required view with ID: %s", rootView.getResources().getResourceName(id)));
        id = R.id.error_cover_vod;
        // Typed only as View because it is just a handle for the nested bind below.
        android.view.View errorCover = ViewBindings.findChildViewById(rootView, id);
        if (errorCover == null) throw new NullPointerException(String.format("Missing required view with ID: %s", rootView.getResources().getResourceName(id)));
        // Any exception from VodErrorBinding.bind propagates out of this bind, so no binding is
        // returned.
        VodErrorBinding errorCoverBinding = VodErrorBinding.bind(errorCover);
        id = R.id.image_channel_cover;
        ChannelImageView channelCover = ViewBindings.findChildViewById(rootView, id);
        if (channelCover == null) throw new NullPointerException(String.format("Missing required view with ID: %s", rootView.getResources().getResourceName(id)));
        // contentLayout is the root itself; a root of another type throws ClassCastException here
        // once the first three lookups have passed.
        ConstraintLayout contentLayout = (ConstraintLayout) rootView;
        id = R.id.image_logo_cover;
        LogoImageView logoCover = ViewBindings.findChildViewById(rootView, id);
        if (logoCover == null) throw new NullPointerException(String.format("Missing required view with ID: %s", rootView.getResources().getResourceName(id)));
        id = R.id.linearlayout_info_cover_vod;
        ConstraintLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
        if (infoLayout == null) throw new NullPointerException(String.format("Missing required view with ID: %s", rootView.getResources().getResourceName(id)));
        id = R.id.linearlayout_widget_cover_vod;
        ConstraintLayout widgetLayout = ViewBindings.findChildViewById(rootView, id);
        if (widgetLayout == null) throw new NullPointerException(String.format("Missing required view with ID: %s", rootView.getResources().getResourceName(id)));
        id = R.id.movie_cover_layout;
        MovieCoverLayout movieCoverLayout = ViewBindings.findChildViewById(rootView, id);
        if (movieCoverLayout == null) throw new NullPointerException(String.format("Missing required view with ID: %s", rootView.getResources().getResourceName(id)));
        id = R.id.progress_container;
        // A plain View handed to DownloadProgressBinding.bind, which casts it to ConstraintLayout
        // and requires its two ProgressBars and its episode image.
        android.view.View progressContainer = ViewBindings.findChildViewById(rootView, id);
        if (progressContainer == null) throw new NullPointerException(String.format("Missing required view with ID: %s", rootView.getResources().getResourceName(id)));
        // A missing progress child throws from the nested bind, so the message names an id such as
        // download_circular_progress_queued rather than progress_container.
        DownloadProgressBinding progressContainerBinding = DownloadProgressBinding.bind(progressContainer);
        id = R.id.shadow;
        ConstraintLayout shadowLayout = ViewBindings.findChildViewById(rootView, id);
        if (shadowLayout == null) throw new NullPointerException(String.format("Missing required view with ID: %s", rootView.getResources().getResourceName(id)));
        id = R.id.shadow_logo_cover_vod;
        android.view.View shadowLogo = ViewBindings.findChildViewById(rootView, id);
        if (shadowLogo == null) throw new NullPointerException(String.format("Missing required view with ID: %s", rootView.getResources().getResourceName(id)));
        id = R.id.shadow_text;
        android.view.View shadowText = ViewBindings.findChildViewById(rootView, id);
        if (shadowText == null) throw new NullPointerException(String.format("Missing required view with ID: %s", rootView.getResources().getResourceName(id)));
        id = R.id.text_duration_cover_vod;
        DecoratorTextView durationText = ViewBindings.findChildViewById(rootView, id);
        if (durationText == null) throw new NullPointerException(String.format("Missing required view with ID: %s", rootView.getResources().getResourceName(id)));
        id = R.id.text_size_cover_vod;
        DecoratorTextView sizeText = ViewBindings.findChildViewById(rootView, id);
        if (sizeText == null) throw new NullPointerException(String.format("Missing required view with ID: %s", rootView.getResources().getResourceName(id)));
        id = R.id.text_title_cover_vod;
        DecoratorTextView titleText = ViewBindings.findChildViewById(rootView, id);
        if (titleText == null) throw new NullPointerException(String.format("Missing required view with ID: %s", rootView.getResources().getResourceName(id)));
        id = R.id.text_title_serie_cover_portrait;
        DecoratorTextView titleSerieText = ViewBindings.findChildViewById(rootView, id);
        if (titleSerieText == null) throw new NullPointerException(String.format("Missing required view with ID: %s", rootView.getResources().getResourceName(id)));
        // Passes the nested binding objects, not the raw views, in the errorCover and
        // progressContainer slots.
        return new WidgetCoverVodBinding((ConstraintLayout) rootView, downloadOptionsButton, errorCoverBinding, channelCover, contentLayout, logoCover, infoLayout, widgetLayout, movieCoverLayout, progressContainerBinding, shadowLayout, shadowLogo, shadowText, durationText, sizeText, titleText, titleSerieText);
    }

    public static WidgetCoverVodBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attaching is left to addView so the returned root is the card itself; parent must be
        // non-null when attachToParent is true.
        android.view.View view = inflater.inflate(R.layout.widget_cover_vod_d2p, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Returns the same object as contentLayout.
     */
    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}

/*
 * Wraps a view holding two circular ProgressBars and an episode ImageView under a ConstraintLayout
 * root, exposing each as a final field. WidgetCoverVodBinding.bind builds one from its
 * progress_container child, so these three ids must sit below that container in the cover layout.
 */
package app.ui.binding;

import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ar.onvideo.R;

public final class DownloadProgressBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final ConstraintLayout contentLayout;
    public final ImageView episodeImage;
    public final ProgressBar optionsProgress;
    public final ProgressBar queuedProgress;

    /**
     * Parameter order differs from field order, and bind passes arguments by position, so change
     * both together.
     */
    private DownloadProgressBinding(ConstraintLayout rootView, ProgressBar optionsProgress, ProgressBar queuedProgress, ImageView episodeImage, ConstraintLayout contentLayout) {
        this.rootView = rootView;
        this.optionsProgress = optionsProgress;
        this.queuedProgress = queuedProgress;
        this.episodeImage = episodeImage;
        this.contentLayout = contentLayout;
    }

    /**
     * Checks the options progress, then the queued progress, then the image; the first null raises
     * a NullPointerException naming that id. The root cast comes afterwards, so a
     * non-ConstraintLayout root with all three children fails only at that point.
     */
    public static DownloadProgressBinding bind(android.view.View rootView) {
        int id = R.id.download_circular_progress_options;
        ProgressBar optionsProgress = ViewBindings.findChildViewById(rootView, id);
        if (optionsProgress == null) throw new NullPointerException(String.format("Missing required view with ID: %s", rootView.getResources().getResourceName(id)));
        id = R.id.download_circular_progress_queued;
        ProgressBar queuedProgress = ViewBindings.findChildViewById(rootView, id);
        if (queuedProgress == null) throw new NullPointerException(String.format("Missing required view with ID: %s", rootView.getResources().getResourceName(id)));
        id = R.id.image_download_episode;
        ImageView episodeImage = ViewBindings.findChildViewById(rootView, id);
        if (episodeImage == null) throw new NullPointerException(String.format("Missing required view with ID: %s", rootView.getResources().getResourceName(id)));
        // contentLayout is the root itself, not a separate child.
        ConstraintLayout contentLayout = (ConstraintLayout) rootView;
        return new DownloadProgressBinding((ConstraintLayout) rootView, optionsProgress, queuedProgress, episodeImage, contentLayout);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}

/*
 * Inflates a cover cell holding one CoverImageView and binds a live schedule to it. bindSchedule
 * sizes the cell and the image to 16:9 from the given width, picks the schedule's editorial image
 * or else its video-frame image, and loads a crop URL built for exactly that width and height.
 */
package com.melvero.mca.go.common.widgets.layouts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import ar.onvideo.R;

import app.util.ImageUrlBuilder;

import com.melvero.mca.go.common.widgets.images.networkimages.view.CoverImageView;
import com.melvero.mca.gvpclient.model.app.LiveSchedule;

public class EditorialCoverLayout extends FrameLayout {

    // Variables
    private CoverImageView coverImageView;

    // Constructors
    public EditorialCoverLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    // Initialisation
    private void initViews() {

        // Inflate view
        LayoutInflater.from(getContext()).inflate(R.layout.widget_cover_editorial, this);

        // Secure views
        coverImageView = (CoverImageView) findViewById(R.id.image_cover_editorial);
    }

    // Binding
    private void resizeLayout(int width, int height) {

        // Set dimensions
        ViewGroup.LayoutParams layoutParams = coverImageView.getLayoutParams();
        // The inflated child's params are mutated in place; the cell's own params are created only
        // when it has none.
        layoutParams.width = width;
        layoutParams.height = height;

        // Resize this view
        layoutParams = getLayoutParams();
        if (layoutParams == null) {
            setLayoutParams(new ViewGroup.LayoutParams(width, height));
        } else {
            layoutParams.width = width;
            layoutParams.height = height;
        }
    }

    public void bindSchedule(LiveSchedule schedule, int width) {
        // 16:9 by dividing by 1.78 and truncating, so a width of 720 gives 404.
        final int height = (int) (width / 1.78); // 16:9

        // Set sizes and image
        resizeLayout(width, height);

        final String imageUrl;
        // A null or empty editorial URL falls back to the video-frame URL, which is passed on
        // unchecked even if it is null too.
        if (schedule.getEditorialImageUrl() != null && !schedule.getEditorialImageUrl().isEmpty()) {
            imageUrl = schedule.getEditorialImageUrl();
        } else {
            imageUrl = schedule.getVideoFrameImageUrl();
        }
        // The crop URL is built for the same width and height the view was just given, so the
        // requested image matches the cell.
        String url = ImageUrlBuilder.buildFormattedCropUrl(imageUrl, width, height);
        coverImageView.loadUrl(url, width, height, true);
    }

    // Getters
    public CoverImageView getCoverImageView() {
        return coverImageView;
    }
}

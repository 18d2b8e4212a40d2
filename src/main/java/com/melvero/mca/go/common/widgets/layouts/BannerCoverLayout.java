/*
 * Inflates a banner cell made of a cover image and a commercialization icon, sizes both the cell
 * and the image to 16:9 from a given width, and hands the image loading to the CoverImageView.
 * bindLink and bindContent are the two entry points; both resize first and then start the load,
 * while the icon is filled from the link's user rights or from the content. recycle hides the icon
 * and resets the image so the cell can be bound again.
 */
package com.melvero.mca.go.common.widgets.layouts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import ar.onvideo.R;

import com.melvero.mca.go.common.widgets.CommercializationIconView;
import com.melvero.mca.go.common.widgets.images.networkimages.view.CoverImageView;
import com.melvero.mca.gvpclient.model.app.CoverContent;
import com.melvero.mca.gvpclient.model.app.Link;
import com.melvero.mca.gvpclient.model.UserRight;
import com.melvero.mca.gvpclient.model.interfaces.BannerItem;

import java.util.List;

public class BannerCoverLayout extends FrameLayout {

    // Variables
    private CoverImageView coverImageView;
    private CommercializationIconView commercializationIcon;

    // Constructors
    public BannerCoverLayout(Context context) {
        super(context);
        initViews();
    }

    public BannerCoverLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    // Initialisation
    private void initViews() {

        // Inflate view
        LayoutInflater.from(getContext()).inflate(R.layout.widget_cover_banner, this);

        // Secure views
        coverImageView = (CoverImageView) findViewById(R.id.image_cover_editorial);
        commercializationIcon = (CommercializationIconView) findViewById(R.id.image_commercialization_icon);
    }

    // Binding
    private void bindBannerItem(BannerItem bannerItem, int width, boolean useTransition) {

        // Width divided by 1.78, truncated: 1080 gives 606.
        int height = (int) (width / 1.78); // 16:9

        // Set sizes and image
        resizeLayout(width, height);
        // The full bind path for links; bindContent repeats the size calculation instead of
        // calling this.
        coverImageView.loadBanner(bannerItem,width, height, useTransition);
    }

    private void resizeLayout(int width, int height) {

        // Set dimensions
        ViewGroup.LayoutParams layoutParams = coverImageView.getLayoutParams();
        // Relies on the inflated child already having layout params; the image's params are only
        // mutated, never replaced.
        layoutParams.width = width;
        layoutParams.height = height;

        // Resize this view
        layoutParams = getLayoutParams();
        if (layoutParams == null) {
            // Detached views have no params yet, so new ones are created; otherwise the existing
            // ones are mutated in place.
            setLayoutParams(new ViewGroup.LayoutParams(width, height));
        } else {
            layoutParams.width = width;
            layoutParams.height = height;
        }
    }

    public void bindLink(Link link, int width, boolean useTransition, List<UserRight> userRights) {

        // Bind item
        bindBannerItem(link, width, useTransition);
        // The icon is bound after the image load has been started.
        commercializationIcon.bindUserRights(link, userRights);
    }

    public void recycle() {
        commercializationIcon.hideIcon();
        // Hides the icon before resetting the image, which also cancels any pending image request.
        coverImageView.reset();
    }

    public void bindContent(CoverContent coverContent, int width, boolean useTransition) {
        // Unlike bindLink, no user-right list is passed here; rights can be supplied later through
        // updateUserRights.
        commercializationIcon.setCommercializationInfo(coverContent);

        final int height = (int) (width / 1.78); // 16:9

        // Set sizes and image
        resizeLayout(width, height);
        coverImageView.loadImageItem(coverContent.getImage(), width, height, useTransition);
    }

    public void updateUserRights(List<UserRight> userRightList) {
        // Field is set in initViews, so this is null only if the layout lacks the icon id.
        if (commercializationIcon != null) {
            commercializationIcon.setUserRights(userRightList);
        }
    }

    // Getters
    public CoverImageView getCoverImageView() {
        return coverImageView;
    }
}

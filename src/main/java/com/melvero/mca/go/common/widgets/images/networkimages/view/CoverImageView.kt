/*
 * Loads cover-style images for many model types into one network image view. Most loaders follow
 * the same sequence: fix the view size, show the placeholder on null input, and otherwise build a
 * cropped URL from the item's image URL. That URL goes to loadImage, or to loadUpcomingImage for
 * the Alt, Frame and upcoming-mode variants, together with the item's id, and the id is then
 * recorded as contentDescription. The wide and subscription variants derive the height as width /
 * 1.78 before delegating. showNonSubscribedIcon instead draws a local resource, scaled and cached
 * in companion state shared by all instances, and setOverlayEnabled toggles a foreground layer
 * independently of any load.
 */
package com.melvero.mca.go.common.widgets.images.networkimages.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.SparseArray
import android.view.View
import android.widget.ImageView
import ar.onvideo.R
import app.util.ImageUrlBuilder
import com.melvero.mca.gvpclient.model.app.Image
import com.melvero.mca.gvpclient.model.app.LiveSchedule
import com.melvero.mca.gvpclient.model.app.Subscription
import com.melvero.mca.gvpclient.model.bff.BFFImage
import com.melvero.mca.gvpclient.model.interfaces.BannerItem
import com.melvero.mca.gvpclient.model.interfaces.CoverItem
import com.melvero.mca.gvpclient.model.interfaces.EditorialItem
import com.melvero.mca.gvpclient.model.interfaces.LandscapeCoverItem
import com.melvero.mca.gvpclient.model.interfaces.SubscriptionItem
import com.melvero.mca.gvpclient.model.interfaces.VideoFrameItem

class CoverImageView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : NetworkImageView(context, attrs, defStyleAttr) {


    companion object {
        /**
         * These are shared by every CoverImageView in the process. Scaled icon drawables are keyed
         * only by their width in pixels, so views asking for the same width get the same Drawable
         * instance.
         */
        private val nonSubscribedIconCache = SparseArray<Drawable>()
        /**
         * Decoded once, on the first showNonSubscribedIcon call, and reused for every later
         * scaling.
         */
        private var nonSubscribedIconBitmap: Bitmap? = null
    }

    fun loadLiveSchedule(schedule: LiveSchedule?, width: Int, height: Int, scale: Boolean) {
        setSize(width, height)

        if (schedule == null) {
            showPlaceholder()
        } else {
            loadImage(
                    ImageUrlBuilder.buildFormattedCropUrl(schedule.videoFrameImageUrl, width, height),
                    width, height, true, scale, schedule.id
            )
            // The contentDescription is set after the load is started and carries the numeric id,
            // not readable text.
            contentDescription = schedule.id.toString()
        }
    }

    fun loadSubscription(subscription: Subscription?, width: Int, scale: Boolean) {
        // The height is truncated, so a width of 320 gives 179.
        loadSubscriptionItem(subscription, width, (width / 1.78).toInt(), scale)
    }

    fun loadBanner(item: BannerItem?, width: Int, height: Int, scale: Boolean) {
        setSize(width, height)

        if (item == null) {
            showPlaceholder()
        } else {
            loadImage(
                    ImageUrlBuilder.buildFormattedCropUrl(item.bannerImageUrl, width, height),
                    width, height, true, scale, item.bannerId
            )
            contentDescription = item.bannerId.toString()
        }
    }

    fun loadCover(item: CoverItem?, width: Int, height: Int, scale: Boolean) {
        setSize(width, height)

        if (item == null) {
            showPlaceholder()
        } else {
            loadImage(
                    ImageUrlBuilder.buildFormattedCropUrl(item.coverImageUrl, width, height),
                    width, height, true, scale, item.id
            )
            contentDescription = item.id.toString()
        }
    }

    fun loadSubscriptionItem(item: SubscriptionItem?, width: Int, height: Int, scale: Boolean) {
        setSize(width, height)

        if (item == null) {
            showPlaceholder()
        } else {
            loadImage(
                    ImageUrlBuilder.buildFormattedCropUrl(item.editorialImageUrl, width, height),
                    width, height, true, scale, item.id
            )
            contentDescription = item.id.toString()
        }
    }

    fun loadUrl(url: String?, width: Int, height: Int, scale: Boolean) {
        loadUrlOrHide(url, width, height, scale, true)
    }

    fun loadUrlOrHide(url: String?, width: Int, height: Int, scale: Boolean, showPlaceholder: Boolean) {
        setSize(width, height)

        // With a null URL and showPlaceholder false, the view is set to GONE, and nothing in this
        // method sets it back to visible on a later call.
        if (url == null) {
            if (showPlaceholder) {
                showPlaceholder()
            } else {
                visibility = View.GONE
            }
        } else {
            // The URL is passed as given, without cropping, and with id -1. The showPlaceholder
            // flag is passed on to loadImage.
            loadImage(url, width, height, showPlaceholder, scale, -1L)
            contentDescription = url
        }
    }

    fun loadUrlWide(url: String?, width: Int, scale: Boolean) {
        // A width of 320 gives a height of 179, and the placeholder is always enabled.
        loadUrlOrHide(url, width, (width / 1.78).toInt(), scale, true)
    }

    fun loadLandscapeCover(item: LandscapeCoverItem?, width: Int, height: Int, scale: Boolean) {
        setSize(width, height)

        if (item == null) {
            showPlaceholder()
        } else {
            loadImage(
                    ImageUrlBuilder.buildFormattedCropUrl(item.landscapeCoverImageUrl, width, height),
                    width, height, true, scale, item.id
            )
            contentDescription = item.id.toString()
        }
    }

    fun loadVideoFrameAlt(item: VideoFrameItem?, width: Int, height: Int, scale: Boolean) {
        setSize(width, height)

        if (item == null) {
            showPlaceholder()
        } else {
            // This differs from loadVideoFrame only in using loadUpcomingImage instead of
            // loadImage.
            loadUpcomingImage(
                    ImageUrlBuilder.buildFormattedCropUrl(item.videoFrameImageUrl, width, height),
                    width, height, true, scale, item.id
            )
            contentDescription = item.id.toString()
        }
    }

    fun loadVideoFrame(item: VideoFrameItem?, width: Int, height: Int, scale: Boolean) {
        setSize(width, height)

        if (item == null) {
            showPlaceholder()
        } else {
            loadImage(
                    ImageUrlBuilder.buildFormattedCropUrl(item.videoFrameImageUrl, width, height),
                    width, height, true, scale, item.id
            )
            contentDescription = item.id.toString()
        }
    }

    fun showPlaceholderIfValid(width: Int, height: Int) {
        // If either dimension is zero or negative, nothing happens at all, and the view size is
        // left unchanged.
        if (width > 0 && height > 0) {
            setSize(width, height)
            showPlaceholder()
        }
    }

    fun showNonSubscribedIcon(width: Int, height: Int) {
        setSize(width, height)

        if (nonSubscribedIconBitmap == null) {
            nonSubscribedIconBitmap = BitmapFactory.decodeResource(resources, R.drawable.non_subscribed_icon)
        }

        visibility = View.VISIBLE
        // With CENTER, the cached icon is drawn at its scaled pixel size in the middle of the
        // view, with no further scaling.
        scaleType = ImageView.ScaleType.CENTER

        // Landscape views get a quarter of the width, and square or portrait views get half. So
        // 400x200 gives 100, and 200x300 also gives 100.
        val sectionSize = if (width > height) {
            (width * 0.25f).toInt()
        } else {
            (width * 0.5f).toInt()
        }

        (nonSubscribedIconCache.get(sectionSize) ?: run {
            // The bitmap's aspect ratio is kept with integer arithmetic, multiplying before
            // dividing. A 64x48 source at sectionSize 100 gives a height of 48*100/64 = 75. The
            // width must give a sectionSize of at least 1, since createScaledBitmap rejects zero
            // dimensions.
            val scaledHeight = nonSubscribedIconBitmap!!.height * sectionSize / nonSubscribedIconBitmap!!.width
            val bitmap = Bitmap.createScaledBitmap(nonSubscribedIconBitmap!!, sectionSize, scaledHeight, false)
            val iconDrawable = BitmapDrawable(resources, bitmap)
            nonSubscribedIconCache.put(sectionSize, iconDrawable)
            iconDrawable
        }).apply { setImageDrawable(this) }
    }

    fun loadBffImage(image: BFFImage?, width: Int, height: Int, shouldScale: Boolean) {
        setSize(width, height)

        if (image == null) {
            showPlaceholder()
        } else {
            // The load uses id -1, and unlike the item loaders, no contentDescription is set.
            loadImage(ImageUrlBuilder.buildFormattedCropUrl(image.url, width, height),
                    width, height, true, shouldScale, -1L
            )
        }
    }

    fun loadEditorial(item: EditorialItem?, width: Int, height: Int, shouldScale: Boolean, cropSingleDimension: Boolean = false) {
        setSize(width, height)

        if (item == null) {
            showPlaceholder()
        } else {
            // cropSingleDimension selects buildCropUrl instead of buildFormattedCropUrl; both
            // receive the same width and height.
            val url = if (cropSingleDimension)
            {
                ImageUrlBuilder.buildCropUrl(item.editorialImageUrl, width, height)
            }
            else
            {
                ImageUrlBuilder.buildFormattedCropUrl(item.editorialImageUrl, width, height)
            }
            loadImage(
                    url,
                    width, height, true, shouldScale, item.id
            )
            contentDescription = item.id.toString()
        }
    }

    fun loadEditorialWide(item: EditorialItem?, width: Int, cropSingleDimension: Boolean) {
        // shouldScale is always true here, and the height is truncated, so a width of 320 gives
        // 179.
        loadEditorial(item, width, (width / 1.78).toInt(), true, cropSingleDimension)
    }

    fun loadLiveScheduleFrame(schedule: LiveSchedule?, width: Int, height: Int, scale: Boolean) {
        setSize(width, height)

        if (schedule == null) {
            showPlaceholder()
        } else {
            // This mirrors loadLiveSchedule, but goes through loadUpcomingImage.
            loadUpcomingImage(
                    ImageUrlBuilder.buildFormattedCropUrl(schedule.videoFrameImageUrl, width, height),
                    width, height, true, scale, schedule.id
            )
            contentDescription = schedule.id.toString()
        }
    }

    /** Lays a dark scrim over the cover, so that actions drawn on it stay readable. */
    fun setOverlayEnabled(enabled: Boolean) {
        // A new ColorDrawable is created on each enable, and passing false removes the foreground
        // entirely.
        foreground = if (enabled) ColorDrawable(Color.argb(0x66, 0, 0, 0)) else null
    }

    fun loadImageItem(image: Image?, width: Int, height: Int, scale: Boolean) {
        // The same as loadImageWithMode with upcomingMode false, so loadImage is used.
        loadImageWithMode(image, width, height, scale, false)
    }

    /**
     * Loads image using a custom mode and specified parameters
     * @param image image to load, if null, the placeholder is shown
     * @param width expected width
     * @param height expected height
     * @param scale scale the image to the specified sizes
     * @param upcomingMode use upcoming mode
     */
    fun loadImageWithMode(image: Image?, width: Int, height: Int, scale: Boolean, upcomingMode: Boolean) {
        setSize(width, height)

        if (image == null) {
            showPlaceholder()
        } else {
            // The crop URL is built the same way in both modes; only the loader method called
            // changes.
            val url = ImageUrlBuilder.buildFormattedCropUrl(image.url, width, height)

            if (upcomingMode) {
                loadUpcomingImage(url, width, height, true, scale, image.id)
            } else {
                loadImage(url, width, height, true, scale, image.id)
            }

            contentDescription = image.id.toString()
        }
    }
}

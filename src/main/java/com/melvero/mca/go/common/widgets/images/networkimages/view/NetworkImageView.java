/*
 * Shows an image fetched by URL through the ImageLoader taken from the ServiceLocator, or a
 * placeholder or a hidden view when there is no URL. The three protected load methods all funnel
 * into the private loadImage, which first sizes the view and then builds the Glide options and the
 * callback. The callback and the empty-URL branch drive visibility, the placeholder and both
 * listeners. The width and height stored by setSize are read later by showPlaceholder and
 * applyBackground. The placeholder bitmap and the drawable cache are static, so every instance
 * shares them, and reset cancels the pending request so the view can be reused.
 */
package com.melvero.mca.go.common.widgets.images.networkimages.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.res.ResourcesCompat;

import ar.onvideo.R;

import app.log2.PayTvLogger;

import image.GlideImageLoader;
import image.ImageLoader;
import image.ImageRequest;

import listener.FallbackListener;
import listener.ImageListener;

import services.ServiceLocator;

public class NetworkImageView extends AppCompatImageView {

	// Variables
	private static Bitmap placeholderBitmap;
	/**
	 * Scaled placeholder drawables keyed by their target width, shared across instances; the same
	 * Drawable object can end up set on several views at once, and nothing shown here removes
	 * entries.
	 */
	private static SparseArray<Drawable> drawableCache = new SparseArray<>();

	private boolean placeholderEnabled = true;
	private ImageListener listener = null;
	private FallbackListener fallbackListener = null;

	private Drawable errorDrawable;
	private Drawable background;
	private ScaleType customScaleType;
	private ImageRequest imageRequest;
	
	/**
	 * Last size passed to setSize; both stay 0 until then, and showPlaceholder draws nothing while
	 * either is 0 or less.
	 */
	private int width = 0;
	private int height = 0;

	// Constructor
	public NetworkImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Captures the background from XML attributes so applyBackground can restore it later.
		create();
	}

	public NetworkImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		create();
	}

	// Initialisation
	private void create() {
		initBackground();
	}

	// Listeners
	public ImageListener getListener() {
		return listener;
	}

	public void setErrorDrawable(Drawable errorDrawable) {
		this.errorDrawable = errorDrawable;
	}

	public void setFallbackListener(FallbackListener imageListener) {
		this.fallbackListener = imageListener;
	}

	public void setListener(ImageListener imageListener) {
		this.listener = imageListener;
	}

	private void notifyFallbackStart() {
		if (fallbackListener != null) {
			fallbackListener.onStart();
		}
	}

	private void notifyListenerStart() {
		if (listener != null) {
			listener.onStart();
		}
	}

	private void notifyFallbackEnd() {
		if (fallbackListener != null) {
			fallbackListener.onEnd();
		}
	}

	// DrawCalls
	public void reset() {

		// Re-enables the placeholder and clears the image so a recycled view does not show the
		// previous bitmap before the next load.
		placeholderEnabled = true;
		setImageDrawable(null);
		applyBackground();
		// Only requests started through the URL branch of loadImage are stored here, so views that
		// never loaded anything skip the cancel.
		if (imageRequest != null) {

			// Cancel previous request
			ServiceLocator.get(ImageLoader.class).cancel(imageRequest);
		}
	}

	public void setPlaceholderEnabled(boolean placeholderEnabled) {
		this.placeholderEnabled = placeholderEnabled;
	}
	
	/**
	 * Changing the fields of existing params does not by itself start a new layout pass; a new
	 * params object is created only when the view has none yet.
	 */
	public void setSize(int width, int height) {

		this.width = width;
		this.height = height;
		ViewGroup.LayoutParams layoutParams = getLayoutParams();
		if (layoutParams != null) {
			layoutParams.width = width;
			layoutParams.height = height;
		} else {
			setLayoutParams(new ViewGroup.LayoutParams(width, height));
		}
	}

	protected void loadUpcomingImage(String url, int width, int height, boolean showPlaceholder, boolean useTransition, long delay) {
		// Same as loadImage but tinted with the upcoming filter color.
		loadImage(url, width, height, showPlaceholder, useTransition, delay, ResourcesCompat.getColor(getResources(), R.color.filter_upcoming, null), false);
	}

	protected void loadImage(String url, int width, int height, boolean showPlaceholder, boolean useTransition, long delay) {
		loadImage(url, width, height, showPlaceholder, useTransition, delay, Integer.MAX_VALUE, false);
	}

	protected void loadImageCacheable(String url, int width, int height, boolean showPlaceholder, boolean useTransition, long delay, boolean cacheable) {
		loadImage(url, width, height, showPlaceholder, useTransition, delay, Integer.MAX_VALUE , cacheable);
	}

	/**
	 * Width, height and existing layout params are preconditions; without them nothing is loaded
	 * or shown.
	 */
	private void loadImage(String url, int width, int height, final boolean showPlaceholder, boolean useTransition, long delay, int tintColor, boolean cacheable) {

		// Do not load image if we cannot do it completely
		if (width <= 0 || height <= 0 || getLayoutParams() == null) {

			PayTvLogger.instance.error("[loadImage] error with size, so do nothing "
					+ width + "x" + height + " " + getLayoutParams() + " [" + this + "]", null);

			// The listener is still told onStart even though the view was left untouched.
			notifyListenerStart();
			return;
		}

		// Set sizes of the view
		setSize(width, height);

		// Start logic
		if (url != null && !url.equals("")) {

			ImageLoader.ImageOptionsBuilder imageOptionsBuilder;
			// Both branches cache everything; the flag only decides whether the fade is enabled.
			if (cacheable) {
				imageOptionsBuilder = new GlideImageLoader.GlideOptionsBuilder().cacheAll().setTintColor(tintColor).enableFade();
			} else {
				imageOptionsBuilder = new GlideImageLoader.GlideOptionsBuilder().cacheAll().setTintColor(tintColor);
			}

            // onStart shows the placeholder or hides the view, onSuccess replaces it with the
            // bitmap, and onFailure leaves whatever onStart put in place.
            ImageLoader.ImageCallback<BitmapDrawable> imageCallback = new ImageLoader.ImageCallback<BitmapDrawable>() {
				@Override
				public void onStart() {
					notifyFallbackStart();
					if (showPlaceholder) {
						showPlaceholder();
					} else {
						setVisibility(GONE);
						notifyListenerStart();
					}
				}

				@Override
				public void onSuccess(BitmapDrawable result) {
					showBitmap(result.getBitmap(), false);
					notifyFallbackEnd();
					notifyListenerStart();
				}

				@Override
				public void onFailure() {
				}
			};

			// Kept so reset can cancel it; a newer load overwrites it without cancelling the older
			// request.
			imageRequest = ServiceLocator.get(ImageLoader.class).loadWithOptions(url, imageCallback, imageOptionsBuilder);

		} else {
			// A null or empty URL takes the same path as the callback's onStart, so the fallback
			// listener is started but never ended.
			notifyFallbackStart();
			if (showPlaceholder) {
				showPlaceholder();
			} else {
				setVisibility(GONE);
				notifyListenerStart();
			}
		}
	}

	public void showBitmap(Bitmap bitmapToCache, boolean useTransition) {
		// The view becomes visible even for a null bitmap, which then leaves the current drawable
		// in place.
		setVisibility(VISIBLE);

		if (bitmapToCache != null) {
			setBitmapScaleType(bitmapToCache);
			setImageBitmap(bitmapToCache);
		}
	}

    public void showPlaceholder() {

		// sizeToUse is derived from width, and a zero size would make createScaledBitmap throw, so
		// the method returns early without notifying the listener.
		if (width <= 0 || height <= 0) {
			PayTvLogger.instance.error("[setImageDrawableError] mWidth[" + width + "]  mHeight[" + height + "]", null);
			return;
		}

        setVisibility(VISIBLE);
        applyBackground();
        // With the placeholder disabled, only the background is shown.
        if (placeholderEnabled) {
            if (errorDrawable != null) {
                setImageDrawable(errorDrawable);
            } else {
                setScaleType(ScaleType.CENTER);

				// One quarter of the width for landscape views, half for others: 400x300 gives
				// 100, and 200x300 also gives 100, so both share one cache entry.
				int sizeToUse = (int) (width * (width > height ? 0.25f : 0.5f));
				Drawable drawable = drawableCache.get(sizeToUse);

				if (drawable == null) {

					if (placeholderBitmap == null) {
						placeholderBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.unavailable_image);
					}

					// Resize
					int finalHeight = (placeholderBitmap.getHeight() * sizeToUse) / placeholderBitmap.getWidth();
					Bitmap scaledBitmap = Bitmap.createScaledBitmap(placeholderBitmap, sizeToUse, finalHeight, false);
					drawable = new BitmapDrawable(getResources(), scaledBitmap);
					drawableCache.put(sizeToUse, drawable);

					setImageDrawable(drawable);
				} else {
					setImageDrawable(drawable);
				}
            }
        }
        // Reached in every case after the size check, whichever drawable was chosen.
        notifyListenerStart();
    }

	// Scale types
	protected void setBitmapScaleType(Bitmap bitmapToShow) {
		// A custom scale type always wins; otherwise, without layout params or a bitmap, the
		// current scale type is kept.
		if (customScaleType != null) {
			setScaleType(customScaleType);
		} else {
			if (getLayoutParams() != null && bitmapToShow != null) {
				int width = getLayoutParams().width;
				int height = getLayoutParams().height;
				int realWidth = bitmapToShow.getWidth();
				int realHeight = bitmapToShow.getHeight();
				// Compares against layout params, not measured size: params 300x200 with a 600x400
				// bitmap give FIT_XY, while a 200x400 bitmap is narrower than 300 and gives
				// CENTER_CROP.
				if (width <= realWidth && height <= realHeight) {
					setScaleType(ScaleType.FIT_XY);
				} else {
					setScaleType(ScaleType.CENTER_CROP);
				}
			}
		}
	}

	public void setCustomScaleType(ScaleType customScaleType) {
		this.customScaleType = customScaleType;
	}

	// ImageView methods
	@Override
	public void setBackgroundColor(int color) {
		super.setBackgroundColor(color);
		// Re-reads the background so applyBackground later restores the new color instead of the
		// old drawable.
		initBackground();
	}

	@Override
	public String toString() {
		return "[NetworkImageView] listener=" + listener + " hash=" +  super.toString();
	}

	private void initBackground() {
		background = getBackground();
		if (background == null) {
			// Transparent fallback so applyBackground always has a drawable to set.
			background = new ColorDrawable(ResourcesCompat.getColor(getResources(), R.color.transparent, null));
		}
	}

	private void applyBackground() {
		// Also resets the scale type; showPlaceholder switches it to CENTER afterwards for the
		// default placeholder.
		setScaleType(ScaleType.FIT_XY);
		if (background != null) {
			Rect bounds = background.getBounds();
			// Right and bottom come from the size stored by setSize, so before setSize they are 0.
			background.setBounds(bounds.left, bounds.top, width, height);
		}
		setBackground(background);
	}
}

/*
 * Adapts the ImageLoader interface to Glide. Every load wraps its URL in a GlideUrl that carries a
 * User-Agent header set to the region code, and delivers results through a SimpleTarget that
 * forwards Glide's events to the caller's callback. The returned GlideImageRequest holds that
 * target so that cancel can clear it later. GlideOptionsBuilder collects a disk cache strategy, a
 * tint and a fade flag and turns them into Glide RequestOptions.
 */
package image;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import app.config6.AppConfig;

import com.bumptech.glide.RequestManager;

import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;

public class GlideImageLoader implements ImageLoader {
    /**
     * Passed to Glide.with on each request, so Glide ties the requests to this context's
     * lifecycle.
     */
    private final Context context;

    public GlideImageLoader(Context context) {
        this.context = context;
    }

    /**
     * Public and static so that other Glide loads can build the same headered request.
     */
    public static GlideUrl createGlideUrl(String url) {
        return new GlideUrl(
                url,
                new LazyHeaders.Builder()
                        .addHeader("User-Agent", AppConfig.INSTANCE.getRegionCode())
                        .build());
    }

    private RequestManager getRequestManager() {
        return com.bumptech.glide.Glide.with(context);
    }

    @Override
    public void load(String imageUrl, ImageCallback<BitmapDrawable> callback) {
        // A plain load with no options, taking the branch that skips apply.
        loadWithOptions(imageUrl, callback, null);
    }

    @Override
    public ImageRequest loadWithOptions(String imageUrl, ImageCallback<BitmapDrawable> callback, ImageOptionsBuilder options) {
        // Forwards start, failure and ready events to the callback. The callback may be null, in
        // which case the load still runs and fills the target.
        com.bumptech.glide.request.target.SimpleTarget target = new com.bumptech.glide.request.target.SimpleTarget<BitmapDrawable>() {
            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                if (callback != null){
                    callback.onFailure();
                }
            }

            @Override
            public void onLoadStarted(Drawable placeholder) {
                if (callback != null){
                    callback.onStart();
                }
            }

            @Override
            public void onResourceReady(BitmapDrawable resource, com.bumptech.glide.request.transition.Transition<? super BitmapDrawable> transition) {
                if (callback != null){
                    callback.onSuccess(resource);
                }
            }
        };

        // Options must build a com.bumptech.glide.request.RequestOptions, as GlideOptionsBuilder does; any other builder fails the
        // cast.
        if (options != null){
            getRequestManager()
                    .load(createGlideUrl(imageUrl))
                    .apply((com.bumptech.glide.request.RequestOptions) options.build())
                    .into(target);
        } else {
            getRequestManager()
                    .load(createGlideUrl(imageUrl))
                    .into(target);
        }

        // The handle wraps the same target passed to into, which is what cancel clears.
        return new GlideImageRequest(target);
    }

    @Override
    public void cancel(ImageRequest request) {
        // Only handles created by this loader work here; any other ImageRequest fails the cast.
        getRequestManager().clear(((GlideImageRequest)request).getTarget());
    }

    public static class GlideOptionsBuilder implements ImageOptionsBuilder<com.bumptech.glide.request.RequestOptions> {
        private com.bumptech.glide.load.engine.DiskCacheStrategy diskCacheStrategy;
        private int tintColor;
        private boolean fadeEnabled;

        @Override
        public ImageOptionsBuilder enableFade() {
            fadeEnabled = true;
            return this;
        }

        @Override
        public ImageOptionsBuilder setTintColor(int tintColor) {
            this.tintColor = tintColor;
            return this;
        }

        @Override
        public com.bumptech.glide.request.RequestOptions build() {
            com.bumptech.glide.request.RequestOptions options = new com.bumptech.glide.request.RequestOptions();
            if (diskCacheStrategy != null){
                options = options.diskCacheStrategy(diskCacheStrategy);
            }
            // A tint of 0 is treated as unset, so color 0 is never applied.
            if (tintColor != 0){
                options = options.transform(new TintTransformation().setTintColor(tintColor));
            }
            if (fadeEnabled){
                // enableFade adds a center-crop transform.
                options = options.centerCrop();
            }
            return options;
        }

        public ImageOptionsBuilder cacheAll() {
            // ALL caches both the original data and the transformed resource, while DATA caches
            // only the original source data.
            diskCacheStrategy = com.bumptech.glide.load.engine.DiskCacheStrategy.ALL;
            return this;
        }

        public ImageOptionsBuilder cacheSource() {
            diskCacheStrategy = com.bumptech.glide.load.engine.DiskCacheStrategy.DATA;
            return this;
        }
    }
}

package image;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import app.config6.AppConfig;

import com.bumptech.glide.l_2;

import r2.g_2;
import r2.j_2;

public class GlideImageLoader implements ImageLoader {
    private final Context context;

    public GlideImageLoader(Context context) {
        this.context = context;
    }

    /**
     * Reads the region code on every call, so each URL carries the current value under the
     * User-Agent name.
     */
    public static g_2 createGlideUrl(String url) {
        return new g_2(
                url,
                new j_2.a_2()
                        .f("User-Agent", AppConfig.getRegionCode())
                        .a());
    }

    private l_2 getRequestManager() {
        return com.bumptech.glide.c_2.t(context);
    }

    @Override
    public void load(String imageUrl, ImageCallback<BitmapDrawable> callback) {
        // Null options means the request runs with no extra settings.
        loadWithOptions(imageUrl, callback, null);
    }

    @Override
    public ImageRequest loadWithOptions(String imageUrl, ImageCallback<BitmapDrawable> callback, ImageOptionsBuilder options) {
        // The callback may be null; every handler checks before forwarding.
        e3.g_2 target = new e3.g_2<BitmapDrawable>() {
            @Override
            public void d(Drawable errorDrawable) {
                super.d(errorDrawable);
                if (callback != null){
                    callback.onFailure();
                }
            }

            @Override
            public void j(Drawable placeholder) {
                if (callback != null){
                    callback.onStart();
                }
            }

            @Override
            public void i(BitmapDrawable resource, f3.b_2<? super BitmapDrawable> transition) {
                if (callback != null){
                    callback.onSuccess(resource);
                }
            }
        };

        // Options must build a d3.g_2, as GlideOptionsBuilder does; any other builder fails the
        // cast.
        if (options != null){
            getRequestManager()
                    .t(createGlideUrl(imageUrl))
                    .a((d3.g_2) options.build())
                    .C0(target);
        } else {
            getRequestManager()
                    .t(createGlideUrl(imageUrl))
                    .C0(target);
        }

        // The same target object is kept, since cancel passes it back to the request manager.
        return new GlideImageRequest(target);
    }

    @Override
    public void cancel(ImageRequest request) {
        // Only requests returned by this loader work here; other types fail the cast.
        getRequestManager().p(((GlideImageRequest)request).getTarget());
    }

    public static class GlideOptionsBuilder implements ImageOptionsBuilder<d3.g_2> {
        private n2.j_2 diskCacheStrategy;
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
        public d3.g_2 build() {
            d3.g_2 options = new d3.g_2();
            if (diskCacheStrategy != null){
                options = options.g(diskCacheStrategy);
            }
            // A tint of 0 counts as unset, so color 0 is never applied.
            if (tintColor != 0){
                options = options.q0(new TintTransformation().setTintColor(tintColor));
            }
            if (fadeEnabled){
                options = options.c();
            }
            return options;
        }

        public ImageOptionsBuilder cacheAll() {
            // Calling cacheAll or cacheSource replaces the earlier choice; with neither, no cache
            // setting is added.
            diskCacheStrategy = n2.j_2.a;
            return this;
        }

        public ImageOptionsBuilder cacheSource() {
            diskCacheStrategy = n2.j_2.b;
            return this;
        }
    }
}

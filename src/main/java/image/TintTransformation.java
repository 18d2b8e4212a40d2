/*
 * A Glide bitmap transformation that tints each decoded bitmap with one color through
 * ScreenUtils.tintBitmap. Integer.MAX_VALUE means no tint was set, and the bitmap is then returned
 * unchanged. equals, hashCode and the disk cache key all depend on the tint color, so Glide keeps
 * differently tinted results apart.
 */
package image;

import android.graphics.Bitmap;

import app.display.ScreenUtils;

import java.security.MessageDigest;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class TintTransformation extends BitmapTransformation{

    private static final String ID = "ge.e";

    private int tintColor = Integer.MAX_VALUE;

    /**
     * Mixing the tint into the key means two tints of one image get separate disk cache entries.
     */
    @Override public void updateDiskCacheKey(MessageDigest messageDigest) {
        String s = "tint" + tintColor;
        messageDigest.update(s.getBytes());
    }

    @Override protected Bitmap transform(com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool pool, Bitmap bitmap, int outWidth, int outHeight) {
        if (Integer.MAX_VALUE != tintColor) {
            return ScreenUtils.tintBitmap(bitmap, tintColor);
        } else {
            return bitmap;
        }
    }

    public int getTintColor() {
        return tintColor;
    }

    public TintTransformation setTintColor(int tintColor) {
        this.tintColor = tintColor;
        return this;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof TintTransformation &&
                ((TintTransformation) o).getTintColor() == tintColor;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() + Integer.valueOf(tintColor).hashCode();
    }

    @Override
    public String toString() {
        return super.toString() + "[tint=" + tintColor + "] (" + hashCode() + ")";
    }

}

/*
 * Abstracts image loading. Callers start a load, get an ImageRequest handle back from
 * loadWithOptions and pass it to cancel. ImageCallback reports start, success and failure.
 */
package image;

import android.graphics.drawable.BitmapDrawable;

public interface ImageLoader {
	void load(String imageUrl, ImageCallback<BitmapDrawable> callback);
	ImageRequest loadWithOptions(String imageUrl, ImageCallback<BitmapDrawable> callback, ImageOptionsBuilder options);
	void cancel(ImageRequest request);
	
	interface ImageCallback<T> {
		void onStart();
		void onSuccess(T resource);
		void onFailure();
	}

	interface ImageOptionsBuilder<T> {
		ImageOptionsBuilder enableFade();
		ImageOptionsBuilder setTintColor(int tintColor);
		T build();
	}
}

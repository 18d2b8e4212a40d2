/*
 * Wraps the Glide target of one load so that GlideImageLoader.cancel can later clear that same
 * target.
 */
package image;

import com.bumptech.glide.request.target.SimpleTarget;

public class GlideImageRequest implements ImageRequest<SimpleTarget> {
    private final SimpleTarget target;

    public GlideImageRequest(SimpleTarget target) {
        this.target = target;
    }

    public SimpleTarget getTarget() {
        return target;
    }
}

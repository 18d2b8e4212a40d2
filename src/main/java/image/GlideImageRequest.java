package image;

import e3.g_2;

/**
 * Keeps the exact target given to the request, for cancelling later.
 */
public class GlideImageRequest implements ImageRequest<g_2> {
    private final g_2 target;

    public GlideImageRequest(g_2 target) {
        this.target = target;
    }

    public g_2 getTarget() {
        return target;
    }
}

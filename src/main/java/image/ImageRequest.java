package image;

/**
 * A running image load, handed back by ImageLoader.loadWithOptions so that ImageLoader.cancel can stop it.
 */
public interface ImageRequest<T> {
    T getTarget();
}

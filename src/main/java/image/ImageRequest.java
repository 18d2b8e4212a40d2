package image;

/**
 * Handle of one image load, as ImageLoader.loadWithOptions returns it and ImageLoader.cancel takes it back;
 * T is the loader's own target type.
 */
public interface ImageRequest<T> {
}

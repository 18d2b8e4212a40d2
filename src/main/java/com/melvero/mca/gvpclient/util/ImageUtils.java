/*
 * Returns the URL of the first image whose numeric type equals the expected type's value, or null
 * when the list is null or none match.
 */
package com.melvero.mca.gvpclient.util;

import com.melvero.mca.gvpclient.model.Image;
import com.melvero.mca.gvpclient.model.type.ImageType;

import java.util.List;

public class ImageUtils {

	public static String findImageUrl(List<Image> urls, ImageType expectedType) {
		if (urls != null) {
			for (Image image : urls) {
				if (image.type == expectedType.value()) {
					return image.url;
				}
			}
		}
		return null;
	}
}

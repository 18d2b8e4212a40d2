/*
 * Holds one image entry parsed from a Quadezo response, keeping the source width, height and
 * format and the image class that QuadezoImages matches against the configured device type.
 * compactImage copies these parsed values into the base Image fields.
 */
package com.melvero.mca.gvpclient.model.quadezo;

import com.google.api.client.util.Key;
import com.melvero.mca.gvpclient.model.Image;
import com.melvero.mca.gvpclient.model.type.ImageType;

public class QuadezoImage extends Image {

        @Key("SourceImageWidth")
        public int sourceWidth;

        @Key("SourceImageHeight")
        public int sourceHeight;

        @Key("SourceImageFormat")
        public String sourceImageFormat;

        @Key("ImageClass")
        public String imageClass;

        @Override
        public String toString() {
                return "QuadezoImage [Image=" + super.toString()
                                + ", ImageClass=" + imageClass
                                + ", SourceImageWidth=" + sourceWidth
                                + ", SourceImageHeight=" + sourceHeight
                                + ", SourceImageFormat=" + sourceImageFormat
                                + "]";
        }

        /**
         * Sets the type and copies the source sizes into the base fields; the id becomes the url's
         * hash code, so two images with the same url get the same id, and a null url leaves the id
         * as it was.
         */
        public static void compactImage(QuadezoImage image, ImageType type) {
                if(image.url != null) {
                    image.id = image.url.hashCode();
                }
                image.height = image.sourceHeight;
                image.width = image.sourceWidth;
                image.type = type.value();
        }
}

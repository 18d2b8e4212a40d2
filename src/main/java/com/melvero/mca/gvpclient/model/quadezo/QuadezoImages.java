package com.melvero.mca.gvpclient.model.quadezo;

import com.google.api.client.util.Key;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.model.Image;
import com.melvero.mca.gvpclient.model.type.ImageType;

import java.util.List;

/*
 * Image lists of an Quadezo item, grouped by kind. Each image carries an image
 * class that is matched against the configured device type; class "0" is the
 * default.
 */
public class QuadezoImages {
        /**
         * An image whose class is "0" is the fallback when no image matches the device type.
         */
        private static final String DEFAULT_IMAGE = "0";
        @Key("Cover")
        public List<QuadezoImage> covers;
        @Key("VideoFrame")
        public List<QuadezoImage> videoFrames;
        @Key("Banner")
        public List<QuadezoImage> banners;
        @Key("Logo")
        public List<QuadezoImage> logos;
        @Key("Icon")
        public List<QuadezoImage> icons;
        @Key("LandscapeCover")
        public List<QuadezoImage> landscapeCover;
        @Key("PortraitArt")
        public List<QuadezoImage> portraitCover;
        @Key("Background")
        public List<QuadezoImage> backgrounds;
        @Key("LandscapeArt")
        public List<QuadezoImage> landscapeArts;
        
        /**
         * Cached URLs, where null means "not resolved yet". A lookup that finds no image is not
         * remembered, so it repeats on every call. The device type is read only on the first
         * successful resolution, so a later configuration change does not affect a cached URL.
         */
        private String mCoverImageUrl;
        private String mVideoFrameImageUrl;
        private String mBannerImageUrl;
        private String mLandscapeCoverImageUrl;
        private String mPortraitCoverImageUrl;

        
        /**
         * Return an Image that match the given deviceType, or the default image
         * if no Image that match deviceType is found.
         * 
         * @param images
         *                Images list to filter
         * @param deviceType
         *                devicetype to use as filter
         * @return an Image that match the given deviceType, the default image
         *         if none matches, or null if there is neither.
         */
        private static QuadezoImage getImageForDeviceType(List<QuadezoImage> images, int deviceType) {
                // An exact class match wins over the default regardless of list order, and images
                // with a null class are skipped. For example, with classes "0", "3", "5": device
                // type 5 returns the "5" image, 7 returns the "0" image, and a list without "0" or
                // a match returns null. For device type 0, the first "0" image becomes the
                // default, and a second "0" image is returned as an exact match.
                if ((images == null) || images.isEmpty()) {
                        return null;
                }
                QuadezoImage imageDefault = null;
                for (QuadezoImage image : images) {
                        if (image.imageClass != null) {
                                if (imageDefault == null
                                                && image.imageClass
                                                                .equals(DEFAULT_IMAGE)) {
                                        /*
                                         * Keep the the wild card as a default image
                                         */
                                        imageDefault = image;
                                } else if (image.imageClass
                                                .equals(String.valueOf(deviceType))) {
                                        /*
                                         * found it
                                         */
                                        return image;
                                }
                        }
                }
                return imageDefault;
        }

        /**
         * Resolves the banner URL for the configured device type once and
         * caches it.
         * 
         * @return banner URL for the configured device type
         */
        public String getBannerImageUrl() {
        	// The device type comes from the global GVPClient configuration at the time of first
        	// resolution.
        	if (mBannerImageUrl == null) {
        		int deviceType = GVPClient.getConfiguration().getDeviceType();
	            final Image imagemsg = getImageForDeviceType(banners,deviceType);
	            mBannerImageUrl = (imagemsg != null) ? imagemsg.url : null;
        	}
        	return mBannerImageUrl;
        }

        /**
         * Resolves the cover URL for the configured device type once and
         * caches it.
         * 
         * @return cover URL for the configured device type
         */
        public String getCoverImageUrl() {
        	if (mCoverImageUrl == null) {
        		int deviceType = GVPClient.getConfiguration().getDeviceType();
	            final Image imagemsg = getImageForDeviceType(covers,deviceType);
	            mCoverImageUrl = (imagemsg != null) ? imagemsg.url : null;
        	}
        	return mCoverImageUrl;
        }

        /**
         * @param type of image to fetch
         * @return the image corresponding to the requested type and device
         *         configuration
         * @see #getImage(ImageType, int)
         */
        public QuadezoImage getImage(final ImageType type) {
                // Unlike the URL getters, this is not cached, so the configuration is read on
                // every call.
                final int deviceType = GVPClient.getConfiguration().getDeviceType();
                return getImage(type, deviceType);
        }

        /**
         * Resolves the landscape cover URL for the configured device type once
         * and caches it.
         * 
         * @return landscape cover URL for the configured device type
         */
        public String getLandscapeCoverImageUrl() {
        	if (mLandscapeCoverImageUrl == null) {
        		int deviceType = GVPClient.getConfiguration().getDeviceType();
	            final Image imagemsg = getImageForDeviceType(landscapeCover,deviceType);
	            mLandscapeCoverImageUrl = (imagemsg != null) ? imagemsg.url : null;
        	}
        	return mLandscapeCoverImageUrl;
        }
    
    	/**
         * Resolves the portrait cover URL for the configured device type once
         * and caches it.
         * 
         * @return portrait cover URL for the configured device type
         */
        public String getPortraitCoverImageUrl() {
        	if (mPortraitCoverImageUrl == null) {
        		int deviceType = GVPClient.getConfiguration().getDeviceType();
	            final Image imagemsg = getImageForDeviceType(portraitCover,deviceType);
	            mPortraitCoverImageUrl = (imagemsg != null) ? imagemsg.url : null;
        	}
        	return mPortraitCoverImageUrl;
        }

        /**
         * Resolves the video frame URL for the configured device type once and
         * caches it.
         * 
         * @return video frame URL for the configured device type
         */
        public String getVideoFrameImageUrl() {
        	if (mVideoFrameImageUrl == null) {
        		int deviceType = GVPClient.getConfiguration().getDeviceType();
	            final Image imagemsg = getImageForDeviceType(videoFrames,deviceType);
	            mVideoFrameImageUrl = (imagemsg != null) ? imagemsg.url : null;
        	}
        	return mVideoFrameImageUrl;
        }
        
        @Override
        public String toString() {
                return "QuadezoImages[ " + "covers=" + covers 
                                + ", videoFrames=" 	+ videoFrames 
                                + ", banners=" 		+ banners
                                + ", logos=" 		+ logos 
                                + ", icons=" 		+ icons 
                                + ", landscapeCover=" + landscapeCover 
                                + "]";
        }

        /**
         * Method to filter an image based on a type and deviceType
         * 
         * @param type
         *                of the image @see ImageType
         * @param deviceType
         *                device type to use as filter
         * @return the image corresponding to the requested type and device
         *         configuration @see ImageType
         */
        public QuadezoImage getImage(final ImageType type, final int deviceType) {
                // getImageForDeviceType also returns null for null or empty lists, so these guards
                // only short-circuit. Any type not listed here yields null.
                switch (type) {
                case COVER:
                        if ((covers != null) && !covers.isEmpty()) {
                                return getImageForDeviceType(covers, deviceType);
                        } else {
                                return null;
                        }
                case VIDEOFRAME:
                        if ((videoFrames != null) && !videoFrames.isEmpty()) {
                                return getImageForDeviceType(videoFrames, deviceType);
                        } else {
                                return null;
                        }
                case BANNER:
                        if ((banners != null) && !banners.isEmpty()) {
                                return getImageForDeviceType(banners, deviceType);
                        } else {
                                return null;
                        }
                case LOGO:
                        if ((logos != null) && !logos.isEmpty()) {
                                return getImageForDeviceType(logos, deviceType);
                        } else {
                                return null;
                        }
                case ICON:
                        if ((icons != null) && !icons.isEmpty()) {
                                return getImageForDeviceType(icons, deviceType);
                        } else {
                                return null;
                        }
                case LANDSCAPE_COVER:
                        if ((landscapeCover != null) && !landscapeCover.isEmpty()) {
                                return getImageForDeviceType(landscapeCover, deviceType);
                        } else {
                                return null;
                        }
                case PORTRAIT_ART:
                        if ((portraitCover != null) && !portraitCover.isEmpty()) {
                                return getImageForDeviceType(portraitCover, deviceType);
                        } else {
                                return null;
                        }
                default:
                        return null;
                }
        }
}

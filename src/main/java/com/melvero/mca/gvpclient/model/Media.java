package com.melvero.mca.gvpclient.model;

import com.google.api.client.util.Key;
import com.melvero.mca.gvpclient.model.interfaces.Video;
import com.melvero.mca.gvpclient.model.quadezo.QuadezoAttributes;
import com.melvero.mca.gvpclient.model.quadezo.QuadezoCompatibilityType;
import com.melvero.mca.gvpclient.model.quadezo.QuadezoContent;
import com.melvero.mca.gvpclient.model.quadezo.QuadezoDrmType;
import com.melvero.mca.gvpclient.model.quadezo.QuadezoQualityType;
import com.melvero.mca.gvpclient.model.quadezo.QuadezoStreamingType;
import com.melvero.mca.gvpclient.model.type.DrmType;
import com.melvero.mca.gvpclient.model.type.MediaType;
import com.melvero.mca.gvpclient.model.type.QualityType;
import com.melvero.mca.gvpclient.model.type.StreamingType;
import com.melvero.mca.gvpclient.util.QueryStrings;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Media object.
 */
public class Media implements Video, Serializable
{
	// Attributes ----------------------------------------------------------------------------------
	
	@Key("ID")
	public long id;
	
	@Key("DRM")
	public int drm;
	
	@Key("MediaUrl")
	public MediaUrl mediaUrl;
	
	@Key("Quality")
	public int quality;
	
	@Key("PlayTypeValue")
	public int playType;
	
	@Key("Type")
	public int type;
	
	@Key("Languages")
	public List<Language> languages;
	
	public String localMediaUrl;

	public int compatibilityType;

	/** Where the media url redirects to, once the redirection service resolved it (not serialized). */
	public transient com.melvero.mca.gvpclient.model.app.UrlRedirected urlRedirected;
	
	// Public methods and implementations of base class --------------------------------------------

	/**
	 * @return the id
	 */
	@Override
	public long getId() {
		return id;
	}
	
	/**
	 * @return the drm
	 */
	@Override
	public DrmType getDrm() {
		// The raw int is kept for JSON mapping and converted on every call.
		return DrmType.fromInt(drm);
	}
	
	/**
	 * @return the media url, or null if there is no media url
	 */
	@Override
	public String getUrl() {
		String mediaUrlPath = null;
		if (mediaUrl != null) {
			mediaUrlPath = mediaUrl.url;
		}
		return mediaUrlPath;
	}

	@Override
	public void setUrl(String url) {
		if (mediaUrl == null) {
			mediaUrl = new MediaUrl();
		}
		mediaUrl.url = url;
	}

	/**
	 * @return the custom data of the media url, or null if there is no media url
	 */
	@Override
	public String getToken() {
		String mediaToken = null;
		if (mediaUrl != null) {
			mediaToken = mediaUrl.customData;
		}
		return mediaToken;
	}
	
	/**
	 * @return the license server url of the media url, or null if there is no media url
	 */
	@Override
	public String getLicenseServerUrl() {
		String licenseServerUrl = null;
		if (mediaUrl != null) {
			licenseServerUrl = mediaUrl.licenseServerUrl;
		}
		return licenseServerUrl;
	}
	
	/**
	 * @return the playType
	 */
	@Override
	public StreamingType getStreamingType() {
		return StreamingType.fromInt(playType);
	}

	/**
	 * @return the quality
	 */
	@Override
	public QualityType getQuality() {
		return QualityType.fromInt(quality);
	}

	/**
	 * @see com.melvero.mca.gvpclient.model.interfaces.Video#getLocalMediaFile()
	 */
	@Override
	public String getLocalMediaFile() {
		return localMediaUrl;
	}

	/**
     * @param contentQuadezo the quadezo content
     * @return the media built from the content, or null if the content or its pid is missing
     */
    public static Media getMedia(QuadezoContent contentQuadezo) {

        Media media = null;
        // Returns null when the content or its pid is missing, because the pid becomes the media
        // id.
        if ((contentQuadezo != null) && (contentQuadezo.pid != null)) {

            media = new Media();
            
            // Id
            media.id = QueryStrings.parseLong(contentQuadezo.pid);

            // DRM
            media.drm = QuadezoDrmType.fromString(contentQuadezo.drmType).getIntValue();

            // MediaUrl
            media.mediaUrl = new MediaUrl();
            // Only the public url is copied, so getToken and getLicenseServerUrl return null for
            // media built here.
            media.mediaUrl.url = contentQuadezo.publicUrl; 
            
            // Quality
            media.quality = QuadezoQualityType.fromString(contentQuadezo.quality).getIntValue();
            
            // PlayType
            media.playType = QuadezoStreamingType.fromString(contentQuadezo.streamingType).getIntValue();
            
            // Type
            media.type = MediaType.fromString(contentQuadezo.mediaType).value();
            
            // Languages
            String languageList = contentQuadezo.languageList;
            if ((languageList != null) && !languageList.isEmpty()) {
                // The pattern also trims spaces around each comma: "es , en,fr" gives the codes
                // "es", "en" and "fr". A null or empty list leaves languages null, not an empty
                // list.
                String[] languages = languageList.split("\\s*,\\s*");
                List<String> langArray = Arrays.asList(languages);
                media.languages = new ArrayList<Language>();
                for (String language: langArray) {
                    Language l = new Language();
                    l.code = language;
                    media.languages.add(l);
                }
            }
            
            // Compatibility type
            QuadezoAttributes attributes = contentQuadezo.attributes;
            if (attributes != null) {
            	List<String> compatibilityType = attributes.compatibilityType;
            	if((compatibilityType != null) && (compatibilityType.size() > 0)) {
            		// Only the first compatibility entry is used. With no attributes or an empty
            		// list, compatibilityType stays 0.
            		media.compatibilityType = QuadezoCompatibilityType.fromString(contentQuadezo.attributes.compatibilityType.get(0)).getIntValue();
            	}
            }
        }

        return media;
    }

	/**
	 * ToString method
	 * 
	 * @return string.
	 */
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("Media{");
		builder.append("id=");
		builder.append(id);
		builder.append(", quality=");
		builder.append(quality);
		builder.append(", drm=");
		builder.append(drm);
		builder.append(", playType=");
		builder.append(playType);
		builder.append(", languages=");
		builder.append(languages);
		builder.append(", mediaUrl=");
		builder.append(mediaUrl);
		builder.append(", type=");
		builder.append(type);
		builder.append(", localMediaUrl='");
		builder.append(localMediaUrl);
		builder.append('\'');
		builder.append(", compatibilityType=");
		builder.append(compatibilityType);
		builder.append('}');
		return builder.toString();
	}

    /**
     * @see com.melvero.mca.gvpclient.model.interfaces.Video#isDtp()
     */
    @Override
    public boolean isDtp() {
        // True only when the DRM maps to DASH_WIDEVINE and the raw playType equals the DASHAVC
        // value.
        return ((getDrm() == DrmType.DASH_WIDEVINE) && (playType == StreamingType.DASHAVC.value()));
    }
}

/*
 * Holds one playable stream of a live channel: its URL, quality, streaming type and DRM as stored
 * ints, with getters that turn them into the typed enums through fromInt. A stream comes from JSON
 * through the @Key fields, from a Quadezo stream through compactFromQuadezoLiveStream, or from a
 * database row whose URL column is decrypted with AesCipher. The decryption key text comes from
 * createSecret, built from the stream's own id, channel, quality, type and EPG version joined with
 * '#'.
 */
package com.melvero.mca.gvpclient.model;

import android.database.Cursor;

import com.google.api.client.util.Key;
import com.melvero.mca.gvpclient.model.interfaces.Video;
import com.melvero.mca.gvpclient.model.quadezo.QuadezoLiveStream;
import com.melvero.mca.gvpclient.model.quadezo.QuadezoQualityType;
import com.melvero.mca.gvpclient.model.quadezo.QuadezoStreamingType;
import com.melvero.mca.gvpclient.model.type.DrmType;
import com.melvero.mca.gvpclient.model.type.QualityType;
import com.melvero.mca.gvpclient.model.type.StreamingType;
import com.melvero.mca.gvpclient.util.AesCipher;
import com.melvero.mca.gvpclient.util.GvpLogger;
import com.melvero.mca.gvpclient.util.QueryStrings;

public class LiveStream implements Video {

	private static final String TAG = "LiveStream";
	
	@Key("ID")
	public long id;
	
	@Key("Url")
	public String url;	

	public long channelId;
	
    @Key("Quality")
    public int quality;	 
    
    @Key("StreamingType")
    public int type;	 
    
    @Key("DRM")
    public int drm;	

    public int provider = 0;

    public long epgVersion = 0;
    
    public LiveStream() {
    }

	/**
	 * For a pid with an underscore only the text before the first '_' becomes the id, so "123_x"
	 * gives 123. Quality and type are mapped through the Quadezo enums, and DRM and channel id
	 * stay at their defaults.
	 */
	public static LiveStream compactFromQuadezoLiveStream(QuadezoLiveStream src) {
		
		LiveStream output = new LiveStream();
		int index = src.pid.indexOf("_");
		
		// The pid may be composed of segments separated by '_';
		// only the first segment is parsed as the id.
		if(index != -1) {
			
			output.id = QueryStrings.parseLong(src.pid.substring(0, index));
		}
		else {
			
			output.id = QueryStrings.parseLong(src.pid);
		}
		
		output.url = src.publicUrl;
        
		QuadezoQualityType quadezoQuality = QuadezoQualityType.fromString(src.qualityStr);
		output.quality = quadezoQuality.getIntValue();
        
		QuadezoStreamingType quadezoStreaming = QuadezoStreamingType.fromString(src.streamingType);
		output.type = quadezoStreaming.getIntValue();
		
		return output;
	}

	@Override
	public String toString() {
		return "LiveStream [id=" + id + ", channelId=" + channelId
				+ ", Url=" + url + ", QualityType="
				+ quality + ", StreamingType=" + type + "]";
	}

	@Override
	public long getId() {
		return id;
	}

	/**
	 * Creates the secret used to decrypt the stored url.
	 */

	public static String createSecret(LiveStream stream) {
		
		return createSecret(stream.id, stream.channelId, stream.quality, stream.type, stream.epgVersion);
	}
	
	/**
	 * Values appear in the order id, channel, quality, type and version, separated by '#'. The
	 * same values must be given when decrypting as when the URL was stored.
	 */
	public static String createSecret(long id, long channelId, int quality, int type, long version) {
		
		return new StringBuilder().append(id).append("#").append(channelId).append("#").append(quality)
				.append("#").append(type).append("#").append(version).toString();
	}
	
	/**
	 * Columns 0, 1, 3 and 4 are read before column 2 because the key from createSecret needs id,
	 * channel, quality and type. If decryption throws, the error is logged and url stays null.
	 */
	public LiveStream(Cursor c) {

		if(c != null) {    	
			
			this.id = c.getLong(0);
			this.channelId = c.getLong(1);
			this.quality = c.getInt(3);
			this.type = c.getInt(4);
			try {
				this.url = AesCipher.decrypt(LiveStream.createSecret(this), c.getString(2));
				
			} catch (Exception e) {

				GvpLogger.error(TAG, e.getMessage());
			}
		}
	}

	@Override
	public String getUrl() {
		return this.url;
	}

	@Override
	public void setUrl(String url) {
		this.url = url;
	}

	@Override
	public QualityType getQuality() {
		return QualityType.fromInt(this.quality);
	}

	@Override
	public StreamingType getStreamingType() {
		return StreamingType.fromInt(this.type);
	}

	@Override
	public DrmType getDrm() {
		return DrmType.fromInt(this.drm);
	}
	@Override
	public String getToken() {
		// Live streams here carry no token and are never DTP.
		return null;
	}
	@Override
	public boolean isDtp() {
		return false;
	}
	@Override
	public String getLicenseServerUrl() {
		
		return this.licenseServerUrl;
	}

	public String licenseServerUrl;

	public String localMediaFile;
    
    @Override
	public String getLocalMediaFile() {
		return this.localMediaFile;
	}
}

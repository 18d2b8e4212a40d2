package com.melvero.mca.gvpclient.model.quadezo;

import com.google.api.client.util.Key;

/**
 * A content related to another one in the catalogue (QuadezoRelatedContent): a media, a subtitle, a thumbnail set,
 * a person or a public url, with the fields each of those reads.
 */
public class QuadezoContent {

	@Key("Pid")
	public String pid;

	@Key("Title")
	public String title;

	@Key("ShortDescription")
	public String shortDescription;

	@Key("Attributes")
	public QuadezoAttributes attributes;

	@Key("PublicUrl")
	public String publicUrl;

	@Key("Url")
	public String url;

	@Key("DRMType")
	public String drmType;

	@Key("Quality")
	public String quality;

	@Key("StreamingType")
	public String streamingType;

	@Key("MediaType")
	public String mediaType;

	@Key("LanguageList")
	public String languageList;

	@Key("LanguageCode")
	public String languageCode;

	@Key("IsoLanguageCode")
	public String isoLanguageCode;

	@Key("Duration")
	public int duration;

	@Key("Columns")
	public int columns;

	@Key("Rows")
	public int rows;

	@Key("Width")
	public int width;

	@Key("Height")
	public int height;

	@Override
	public String toString() {
		return "QuadezoContent [pid=" + pid + ", title=" + title + "]";
	}
}

/*
 * Maps a QuadeZo subtitle onto the generic Subtitle model. The parser fills the @Key fields, and
 * compact then sets the inherited id, language, url and extension from them.
 */
package com.melvero.mca.gvpclient.model.quadezo;

import com.google.api.client.util.Key;
import com.melvero.mca.gvpclient.model.Language;
import com.melvero.mca.gvpclient.model.Subtitle;
import com.melvero.mca.gvpclient.util.QueryStrings;

/**
 * Subtitle as received from QuadeZo; compact maps it onto the generic Subtitle fields.
 */
public class QuadezoSubtitle extends Subtitle {
	
	@Key("Pid")
	public String pid;
	
	@Key("Title")
	public String title;
	
	@Key("ShortDescription")
	public String shortDescription;
	
	@Key("AgeRatingPid")
	public String ageRatingPid;
	
	@Key("Description")
	public String description;
	
	@Key("AvailableUntil")
	public long availableUntil;
	
	@Key("LanguageCode")
	public String languageCode;
	
	@Key("IsoLanguageCode")
	public String isoLanguageCode;
	
	@Key("SubtitleType")
	public String subtitleType;
	
	@Key("Url")
	public String urlQuadezo;
	
	@Key("Personal")
	public String personal;
	
	
	//====================================================================
	// Other Methods
	//====================================================================
	
	public static void compact(QuadezoSubtitle subtitle) {
		// Nothing is set for a subtitle without a pid. Each call replaces the language with a new
		// Language object holding both codes.
		if(subtitle.pid != null) {
			subtitle.id = QueryStrings.parseLong(subtitle.pid);
			
			subtitle.language = new Language();
			subtitle.language.code = subtitle.languageCode;
			subtitle.language.isoCode = subtitle.isoLanguageCode;
			
			subtitle.url = subtitle.urlQuadezo;
			// The generic extension field takes the Title value.
			subtitle.extension = subtitle.title;
		}
	}
	
	/**
	 * Prints the inherited url, which compact fills from urlQuadezo, rather than the raw field.
	 */
	@Override
	public String toString() {
		return "QuadezoSubtitle [pid=" + pid + ", title=" + title + ", shortDescription=" + shortDescription + ", ageRatingPid="
				+ ageRatingPid + ", description=" + description + ", availableUntil=" + availableUntil + ", languageCode="
				+ languageCode + ", isoLanguageCode=" + isoLanguageCode + ", subtitleType=" + subtitleType + ", url=" + url
				+ ", personal=" + personal + "]";
	}
}

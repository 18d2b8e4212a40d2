/*
 * Holds one media entry's raw strings as read from the response. compact converts them into
 * Media's id, URL, quality, play type, movie type and language list, so it has to run before those
 * fields are read.
 */
package com.melvero.mca.gvpclient.model.quadezo;

import com.google.api.client.util.Key;
import com.melvero.mca.gvpclient.util.QueryStrings;
import com.melvero.mca.gvpclient.model.Language;
import com.melvero.mca.gvpclient.model.Media;
import com.melvero.mca.gvpclient.model.MediaUrl;
import com.melvero.mca.gvpclient.model.type.MovieType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Media entry of an Quadezo response. compact turns its string fields into the typed fields of
 * Media.
 */
public class QuadezoMedia extends Media {

    @Key("Pid")
    public String pid;

    @Key("Title")
    public String title;

    @Key("Quality")
    public String qualityStr;

    @Key("StreamingType")
    public String streamingTypeStr;

    @Key("PublicUrl")
    public String publicUrl;

    @Key("DRMType")
    public String drmTypeStr;

    @Key("LanguageList")
    public String languageStrList;

    @Key("MediaType")
    public String mediaTypeStr;

    public static void compact(QuadezoMedia item) {
        // Only a media with a pid is converted; without one, every Media field keeps its default.
        if (item.pid != null) {
            item.id = QueryStrings.parseLong(item.pid);
            item.quality = QuadezoDrmType.fromString(item.drmTypeStr).getIntValue();
            item.mediaUrl = new MediaUrl();
            // Each call wraps the public URL in a new MediaUrl, replacing any earlier one.
            item.mediaUrl.url = item.publicUrl;
            // A quality string that matches no QuadezoQualityType gives NONE (0).
            item.quality = QuadezoQualityType.fromString(item.qualityStr).getIntValue();
            // An unmatched streaming type string gives the fallback constant of
            // QuadezoStreamingType.
            item.playType = QuadezoStreamingType.fromString(item.streamingTypeStr).getIntValue();
            item.type = MovieType.fromString(item.mediaTypeStr).value();
            // Codes are split on commas with surrounding whitespace removed, so "es , en,fr" gives
            // es, en and fr. A null or empty string leaves languages as it was.
            if (item.languageStrList != null && !item.languageStrList.isEmpty()) {
                List<String> languageList = Arrays.asList(item.languageStrList.split("\\s*,\\s*"));
                item.languages = new ArrayList<Language>();
                for(String language : languageList) {
                    Language lang = new Language();
                    lang.code = language;
                    item.languages.add(lang);
                }
            }
        }
    }

    @Override
    public String toString() {
        return "QuadezoMedia [pid=" + pid
                + ", title=" + title
                + ", quality=" + qualityStr
                + ", streamingType=" + streamingTypeStr
                + ", drmType=" + drmTypeStr
                + ", languageList=" + languageStrList
                + ", mediaType=" + mediaTypeStr
                + "]";
    }

}

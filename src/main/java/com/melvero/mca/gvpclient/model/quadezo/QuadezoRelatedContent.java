/*
 * Links a source item to related Quadezo content; compact fills id and type from the nested
 * content's pid and the relation string.
 */
package com.melvero.mca.gvpclient.model.quadezo;

import com.google.api.client.util.Key;
import com.melvero.mca.gvpclient.util.QueryStrings;

public class QuadezoRelatedContent {

	@Key("SourcePid")
	public String sourcePid;
	
	@Key("Content")
	public QuadezoContent content;
	
	@Key("Relation")
	public String relation;
	
	public QuadezoRelatedContentType type;
	
	public long id;


	public static void compact(QuadezoRelatedContent item) {
		if (item.content != null) {
			// The "_EXTCTH" marker is removed before parsing, so the pid "123_EXTCTH" is parsed as
			// "123". content.pid must be non-null here.
			item.id = QueryStrings.parseLong(item.content.pid.contains("_EXTCTH") ? item.content.pid.replaceAll("_EXTCTH", "") : item.content.pid);
			// A null or unmatched relation gives MEDIA.
			item.type = QuadezoRelatedContentType.fromString(item.relation);
		}
	}

    @Override
    public String toString() {
        return "QuadezoRelatedContent [" 
        			+ "relation=" + relation
        			+ ", sourcePid=" + sourcePid
        			+ " ,content=" + content
        		+"]";
    }
    

}

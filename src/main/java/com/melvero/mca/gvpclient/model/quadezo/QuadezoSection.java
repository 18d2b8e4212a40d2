/*
 * Groups catalog items under a titled, typed section as parsed from QuadeZo JSON; compact walks
 * the list and compacts each item in place.
 */
package com.melvero.mca.gvpclient.model.quadezo;

import com.google.api.client.util.Key;

import java.util.List;

public class QuadezoSection {
	@Key("SectionTitle")
	public String sectionTitle;
	
	@Key("SectionType")
	public String sectionType;
	
	@Key("List")
	public List<QuadezoGenericCatalogItem> list;
	
	
	//====================================================================
	// Other Methods
	//====================================================================

	public static void compact(QuadezoSection section) {
		// A null section, a missing list or an empty list is a no-op. Null elements are passed to
		// QuadezoGenericCatalogItem.compact as they are.
		if(section != null && section.list != null && !section.list.isEmpty()) {
			for(QuadezoGenericCatalogItem item : section.list) {
				QuadezoGenericCatalogItem.compact(item);
			}
		}
	}

	@Override
	public String toString() {
		return "QuadezoSection{" +
				"sectionTitle='" + sectionTitle + '\'' +
				", sectionType='" + sectionType + '\'' +
				", list=" + list +
				'}';
	}
}

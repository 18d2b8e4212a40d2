package com.melvero.mca.gvpclient.model.quadezo;

import com.google.api.client.util.Key;

/**
 * A series: a catalogue item that also counts its children (seasons or episodes).
 */
public class QuadezoSerie extends QuadezoVodCatalogItem {

	@Key("ChildrenCount")
	public long childrenCount;

	@Override
	public int getChildrenCount() {
		return (int) childrenCount;
	}
}

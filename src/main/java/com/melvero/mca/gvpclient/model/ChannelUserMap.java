/*
 * Maps a channel's id, name and title from JSON, together with its region and TV technology, each
 * given as an id and a name. The only behaviour is the debug string built by toString.
 */
package com.melvero.mca.gvpclient.model;

import com.google.api.client.util.Key;

public class ChannelUserMap {

	@Key("ID")
	public long id;
	@Key("Name")
	public String name;
	@Key("Title")
	public String title;
	@Key("RegionId")
	public int regionId;
	@Key("RegionName")
	public String regionName;
	@Key("TvTechnologyId")
	public int tvTechnologyId;
	@Key("TvTechnologyName")
	public String tvTechnologyName;

	
	@Override
	public String toString() {
		// Prints every mapped field. The labels use lowercase "tvtechnology", unlike the JSON
		// keys.
		return "ChannelUserMap [id=" + id + ", name=" + name + ", title="
				+ title + ", regionId=" + regionId + ", regionName="
				+ regionName + ", tvtechnologyId=" + tvTechnologyId
				+ ", tvtechnologyName=" + tvTechnologyName + "]";
	}

}

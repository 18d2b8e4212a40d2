package com.melvero.mca.gvpclient.model.quadezo;

import com.google.api.client.util.Key;

/**
 * A link content of the catalogue: its pid and the url it opens.
 */
public class QuadezoLinkUrl {

	@Key("Pid")
	public String pid;

	@Key("Url")
	public String url;

	@Override
	public String toString() {
		return "QuadezoLinkUrl [pid=" + pid + ", url=" + url + "]";
	}
}

package com.melvero.mca.gvpclient.util;

import android.webkit.URLUtil;

/**
 * Configuracion de las urls bases usadas por el cliente
 * 
 * 
 */
public final class UrlConfig {

	private static String baseUrl;

	/**
	 * Establece la url base contra la cual se realizaran las peticiones web por parte del cliente.
	 * 
	 * @param url
	 *            url base del servicio rest de gvp
	 */
	public static void setBaseUrl(String url) {
		if ((url != null) && URLUtil.isValidUrl(url)) {
			UrlConfig.baseUrl = url;
		}
	}
}

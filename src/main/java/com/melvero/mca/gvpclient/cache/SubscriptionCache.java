/*
 * Holds static subscription and user-right state along with a load flag and a timestamp. reset
 * returns every field to its initial empty value.
 */
package com.melvero.mca.gvpclient.cache;

import com.melvero.mca.gvpclient.model.Subscription;
import com.melvero.mca.gvpclient.model.UserRight;

import java.util.ArrayList;
import java.util.List;

public class SubscriptionCache {

	private static List<Subscription> subscriptions = null;
	private static List<UserRight> userRights = null;

	private static long timestamp= 0l;

    private static boolean loaded;
    private static  ArrayList<Object> cache;

	public static void reset() {
		subscriptions = null;
		userRights = null;
		timestamp = 0;
		loaded = false;
		cache = null;
	}
}

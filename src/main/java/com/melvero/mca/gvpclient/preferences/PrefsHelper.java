/*
 * Reads and clears one private SharedPreferences file, and exposes only the stored registration
 * id.
 */
package com.melvero.mca.gvpclient.preferences;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsHelper {
	private static final String prefsName = "com.melvero.mca.gvpclient.c.a";

	private static SharedPreferences getPrefs(Context context) {
		return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
	}

	public static void clearPrefs(Context context) {
		  SharedPreferences.Editor editor = getPrefs(context).edit();

		  editor.clear();
		  // commit writes synchronously, so the cleared state is on disk when this method returns.
		  editor.commit();
	}


	public static String getRegistrationId(Context context) {
		SharedPreferences prefs =getPrefs(context);
		// Returns an empty string rather than null when no registration id is stored.
		return prefs.getString("registration_id","");
	}

}

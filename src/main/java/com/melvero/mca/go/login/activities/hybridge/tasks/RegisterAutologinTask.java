/*
 * A background task for the hybrid bridge: doInBackground builds a JSON object from its parameters
 * with the inherited prepareForBackgroundTask and passes it to mHybridge.updateState.
 */
package com.melvero.mca.go.login.activities.hybridge.tasks;

import android.app.Activity;

import com.melvero.mca.go.webview.hybridge.asynctask.HybridgeAsyncTask;

import org.json.JSONObject;

import app.log2.PayTvLogger;

public class RegisterAutologinTask extends HybridgeAsyncTask{

	public RegisterAutologinTask(Activity pContext) {
		super(pContext);
	}


	@Override
	protected JSONObject doInBackground(Object... pParams) {
		JSONObject obj = prepareForBackgroundTask(pParams);
			// A NullPointerException from updateState is only logged, and obj is still returned as
			// the result.
			try {
				mHybridge.updateState(obj);
			} catch (NullPointerException e) {
				PayTvLogger.instance.error("Problem with JSON object " + e.getMessage(), null);
			}
		return obj;
	}

}

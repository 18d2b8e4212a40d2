/*
 * Holds EPG sync state for one Context, together with a ContentRepository created on first use.
 * reset clears the running and pending flags and deletes stored EPG versions. stopSync cancels
 * requests through GVPClient.cancelAllRequests.
 */
package com.melvero.mca.gvpclient.cache;

import android.content.Context;

import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.database.ContentRepository;
import com.melvero.mca.gvpclient.model.type.PlaybackType;
import com.melvero.mca.gvpclient.util.GvpLogger;

public class EpgSync {

    /**
     * The PlaybackType.Both value exposed as the default for EPG work.
     */
    public static final PlaybackType defaultPlaybackType = PlaybackType.Both;

    private static final String TAG = EpgSync.class.getSimpleName();

    private static EpgSync instance = null;

    public static EpgSync getInstance() {
    	return EpgSync.instance;
    }

    private boolean running;

    private boolean pending;

    private long lastSyncTime;

    private Context context;

    private ContentRepository database;

    private static int batchSize = 100;

    /**
     * 6 * 24 * 60 * 60 = 518400, the number of seconds in six days.
     */
    private static long cacheTtl = 6 * 24 * 60 * 60;

    private static long lastSyncAttempt = 0;

    public EpgSync(Context context) {
        this.context = context;
    }
    
    public void reset() {
    	pending = false;
    	running = false;
    	// Deletes versions -1 and 0 as well as the one stored under lastSyncTime. It then zeroes
    	// lastSyncTime, so a later reset targets version 0 again rather than a stale time.
    	getDatabase().deleteEpgVersion(-1);
    	getDatabase().deleteEpgVersion(0);
    	getDatabase().deleteEpgVersion(lastSyncTime);
    	lastSyncTime = 0;
    }

    /**
     * Builds the repository from the stored Context on first use and returns the same instance on
     * later calls.
     */
    public ContentRepository getDatabase() {
        if (database == null)
            database = new ContentRepository(context);
        return database;
    }
    
	public void stopSync() {
    	GvpLogger.debug(TAG, "[stopEPGSync]");
    	GVPClient.cancelAllRequests();
    }
    
}

/*
 * Background compute task that records in the content repository that a paginated request with
 * this key was made at this timestamp. It yields no result.
 */
package com.melvero.mca.gvpclient;

import com.melvero.mca.gvpclient.database.ContentRepository;
import com.melvero.mca.gvpclient.async.ComputeTask;
import com.melvero.mca.gvpclient.util.GvpLogger;

final class InsertPaginatedRequestTask extends ComputeTask<Void> {

    final long timestamp;
    final String key;
    final ContentRepository database;

    InsertPaginatedRequestTask(String key, long timestamp, ContentRepository database) {
        this.key = key;
        this.timestamp = timestamp;
        this.database = database;
    }

    @Override
    public Void compute() {
        GvpLogger.debug(GVPClient.logTag, "[insertPaginatedRequest] " + key + " " + timestamp);
        // String.valueOf turns a null key into the text "null" instead of passing null on.
        database.recordPaginatedRequest(String.valueOf(key), timestamp);
        return null;
    }

}

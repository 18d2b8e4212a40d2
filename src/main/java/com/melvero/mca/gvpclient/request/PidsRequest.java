package com.melvero.mca.gvpclient.request;

import com.google.api.client.repackaged.com.google.common.annotations.VisibleForTesting;

import java.util.List;

/**
 * Request carrying a list of pids, which may be split into several requests.
 */
public interface PidsRequest {
    /**
     * The pids are held in the request parameters, so a clone can be given its own subset.
     */
    List<String> getPids();

    @VisibleForTesting
    void setDisableSplitPids(boolean disableSplitPids);

    void setPids(List<String> pids);
}

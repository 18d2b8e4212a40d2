package com.melvero.mca.gvpclient.request;

import java.io.IOException;
import com.google.api.client.repackaged.com.google.common.annotations.VisibleForTesting;
import com.melvero.mca.gvpclient.GVPConfiguration;
import com.melvero.mca.gvpclient.request.quadezo.QuadezoConstants;
import com.melvero.mca.gvpclient.throwables.GVPServerResponseException;
import com.melvero.mca.gvpclient.util.QueryStrings;

import java.util.Arrays;
import java.util.List;

/**
 * See {@link PidsRequest}
 * Based on parameters with pids param name (csv separated list of pids), it adapts the requests by splitting, or not.
 */
public abstract class GVPPidsRequest<T> extends GVPRequest<T>
        implements PidsRequest {

    /**
     * Splitting is on by default. Turning it off sends every pid in one call, however many there
     * are.
     */
    private boolean disableSplitPids = false;
    /**
     * This is the default key for the no-argument constructor. The other constructor replaces it
     * before any pids are stored.
     */
    private String pidsParameter = "pids";

    public GVPPidsRequest() {
        super();
    }


    public GVPPidsRequest(GVPConfiguration gvpConfiguration, List<String> pids, String pidsParameterName) {
        super(gvpConfiguration);
        // The parameter name has to be set before setPids, or the pids would be stored under the
        // default key.
        this.pidsParameter = pidsParameterName;
        setPids(pids);
    }

    @Override
    public List<String> getPids() {
        // The CSV is parsed again on every call. Arrays.asList returns a fixed-size list, so
        // adding to or removing from it throws.
        return Arrays.asList(QueryStrings.splitCsv(parameters.get(pidsParameter)));
    }

    @Override
    @VisibleForTesting
    public void setDisableSplitPids(boolean disableSplitPids) {
        this.disableSplitPids = disableSplitPids;
    }

    @Override
    public void setPids(List<String> pids) {
        // The list is stored as one joined string. Later changes to the caller's list do not reach
        // the request.
        parameters.put(pidsParameter, QueryStrings.joinList(pids));
    }

    /**
     * Executes the request to the server.
     * If the list of pids is lower or equals than the supported, or splitting is disabled, this behaves as a normal GVPRequest.
     * If the list of pids is higher, it delegates to an Splitter/merger to perform different requests to respect the supported number of pids.
     *
     * @return The content returned by the server.
     * @throws GVPServerResponseException If any communication error occurs.
     */
    @Override
    public GVPResponse<T> loadDataFromNetwork() throws GVPServerResponseException, IOException {
        GVPResponse<T> response = new GVPResponse<T>();
        List<String> items = getPids();
        // Each chunk request the executor runs is a clone of this class with at most defaultItems
        // pids. So its own call takes the else branch and never splits again.
        if (items.size() > QuadezoConstants.defaultItems && !disableSplitPids) {
            response.copyFrom(PidsRequestExecutor.executePidsRequest(items, this));
        } else {
            response.copyFrom(super.loadDataFromNetwork());
        }
        return response;
    }

}

/*
 * Builds a paged schedule query ("pagedschedules") for one or more live channels within a start
 * and end time window, then compacts the returned schedules for offline use. Every constructor
 * with arguments funnels into the widest one. That constructor passes the prefixed channel pids
 * and paging values to the paginated base, stores the channel pid used for cache keys, fills the
 * query parameters and sets a normal retry policy. A positive liveChannelPid keys the request by
 * that channel; otherwise toString falls back to the key already held in cacheKey. The appended
 * parameter string omits startTime, while toString shows both time bounds.
 */
package com.melvero.mca.gvpclient.request.quadezo.epg;

import com.melvero.mca.gvpclient.GVPConfiguration;
import com.melvero.mca.gvpclient.model.quadezo.QuadezoSchedule;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.request.GVPRequest;
import com.melvero.mca.gvpclient.request.GVPResponse;
import com.melvero.mca.gvpclient.request.quadezo.QuadezoConstants;
import com.melvero.mca.gvpclient.request.quadezo.QuadezoPidsPaginatedRequest;
import com.melvero.mca.gvpclient.request.util.GVPNormalRetryPolicy;
import com.melvero.mca.gvpclient.util.GvpLogger;
import com.melvero.mca.gvpclient.util.QueryStrings;

import java.lang.reflect.Type;
import java.util.List;

import org.codehaus.jackson.type.TypeReference;

public class QuadezoSchedulesRequest extends QuadezoPidsPaginatedRequest<QuadezoSchedule> {
    private static final String logTag = QuadezoSchedulesRequest.class.getSimpleName();
    
    /**
     * Channel pid used to build the cache key. With the default 0 or a negative value, toString
     * falls back to the stored cacheKey, while defaultCacheKey still uses the value as is.
     */
    private long liveChannelPid = 0;

    public QuadezoSchedulesRequest() {
    }

    /**
     * Same as the full constructor with the channel map filter switched on and the default page
     * size.
     */
    public QuadezoSchedulesRequest(GVPConfiguration config, List<Long> pids, long liveChannelPid, long startTime, long endTime, int pagingSkip) {
        this(config, pids, liveChannelPid, startTime, endTime, true, pagingSkip);
    }

    public QuadezoSchedulesRequest(GVPConfiguration config, List<Long> pids, long liveChannelPid, long startTime, long endTime, boolean applyChannelMapFilter, int pagingSkip) {
        // Defaults the page size to QuadezoConstants.maxItems.
        this(config, pids, liveChannelPid, startTime, endTime, applyChannelMapFilter, pagingSkip, QuadezoConstants.maxItems);
    }

    /**
     * The retry policy set last stays in force unless setPriority(0) later replaces it with the
     * ten-retry policy.
     */
    public QuadezoSchedulesRequest(GVPConfiguration config, List<Long> pids, long liveChannelPid, long startTime, long endTime, boolean applyChannelMapFilter, int pagingSkip, int pagingTake) {
        super(config, QueryStrings.prefixAll(pids, true, "LCH"), "liveChannelPids", pagingSkip, pagingTake);
        this.liveChannelPid = liveChannelPid;
        applyParams(config, pids, startTime, endTime, applyChannelMapFilter);
        setRetryPolicy(new GVPNormalRetryPolicy(GVPRequest.retryCount, 250));
    }

    /**
     * Fills the query for the pagedschedules method. startTime and endTime are sent as plain
     * decimal strings, so 1234 becomes "1234", and availability filtering is turned off.
     */
    private void applyParams(GVPConfiguration config, List<Long> pids, long startTime, long endTime, boolean applyChannelMapFilter) {
        this.method = "pagedschedules";

        if (config != null) {
            parameters.put("ca_devicetypes", config.getCaDeviceTypes());
        }

        parameters.put("endTime", String.valueOf(endTime));
        parameters.put("filterAvailability", "False");

        final String[] includeAttributes = {"CA_ProgramTypeId", "CA_CpvrDisable", "CA_ChannelMaps"};
        parameters.put("includeAttributes", QueryStrings.joinSortedIgnoreCase(includeAttributes));
        parameters.put("includeRelations", "Genre");
        // Holds the pids joined with the LCH prefix; toString later splits this value on commas to
        // summarise it.
        parameters.put("liveChannelPids", QueryStrings.joinWithPrefix(pids, "LCH", true));
        parameters.put("orderBy", "DateStart");
        parameters.put("startTime", String.valueOf(startTime));

        final String[] fields = {
            "pid",
            "liveChannelPid",
            "ChannelName",
            "EpgSerieId",
            "Start",
            "End",
            "LiveProgramPid",
            "title",
            "description",
            "shortdescription",
            "AgeRatingPid",
            "EpgNetworkDvr",
            "images.VideoFrame",
            "images.Banner",
            "seasonnumber",
            "ForbiddenTechnology"
        };
        parameters.put("fields", QueryStrings.joinSortedIgnoreCase(fields));

        // The filter is added only when requested, and the six-argument constructor always
        // requests it.
        if (applyChannelMapFilter) {
            addChannelMapFilter();
        }

        if (config != null) {
            parameters.put("ca_devicetypes", config.getCaDeviceTypes());
        }
    }

    @Override
    public String toString() {
        // Time bounds are collected apart from the other parameters so they always come first in
        // the output, right after the method name.
        String timeParameters = "";
        String moreParameters = "";

        for (final String key : parameters.keySet()) {
            boolean processed = false;
            // The stored value gets "000" appended before formatting, which scales it by 1000,
            // e.g. "1234" becomes "1234000".
            if (key.equals("startTime")) {
                final String startTime = parameters.get(key) + "000";
                timeParameters += ", startTime=" + GvpLogger.formatTimestamp(startTime);
                processed = true;
            } else if (key.equals("endTime")) {
                final String endTime = parameters.get(key) + "000";
                timeParameters += ", endTime=" + GvpLogger.formatTimestamp(endTime);
                processed = true;
            }

            if (!processed) {
                if (!moreParameters.isEmpty()) {
                    moreParameters += ", ";
                }
                // The pid list is shortened to its count and first..last values, e.g. "a,b,c"
                // prints as "(3)[a..c]" and "a" as "(1)[a]". An empty value still counts as one
                // item and prints as "(1)[]".
                if (key.equals("liveChannelPids")) {
                    final String[] pids = parameters.get(key).split(",");
                    String pids_range = pids[0];
                    if (pids.length > 1) {
                        pids_range += ".." + pids[pids.length - 1];
                    }
                    moreParameters += key + "=(" + pids.length + ")[" + pids_range + "]";
                } else {
                    moreParameters += key + "=" + parameters.get(key);
                }
            }
        }

        // The trailing key comes from buildCacheKey, so it shows the channel-based key whenever
        // liveChannelPid is positive.
        return method + timeParameters + ", " + moreParameters + ", requestCacheKey=" + buildCacheKey();
    }

    /**
     * Always keyed by liveChannelPid, even when it is 0.
     */
    @Override
    public String defaultCacheKey() {
        return buildCacheKey(Long.valueOf(liveChannelPid));
    }

    /**
     * Used only by toString; it returns the channel-based key for a positive pid and otherwise the
     * cacheKey field as currently set.
     */
    private String buildCacheKey() {
        if(liveChannelPid > 0) {
            return buildCacheKey(Long.valueOf(liveChannelPid));
        }
        return cacheKey;
    }

    // appends every parameter except startTime
    @Override
    protected void appendParameters(StringBuilder builder) {
        // Every entry, including the last, ends with '&', and a null value writes the key alone,
        // e.g. {a=1, b=null, startTime=5} gives "a=1&b&". Entries follow the map's iteration
        // order.
        for (final String key : parameters.keySet()) {
            if (!key.equals("startTime")) {
                builder.append(key);
                final String value = parameters.get(key);
                if (value != null) {
                    builder.append('=');
                    builder.append(value);
                }
                builder.append('&');
            }
        }
    }
    
    /**
     * Compacts each schedule in place through compactProgramInfo; a null response, null list or
     * empty list is left untouched.
     */
    @Override
    public void processOffline(GVPPaginatedList<QuadezoSchedule> response) {
        if(response != null && response.list != null && response.list.size() > 0) {
            GvpLogger.debug(logTag, "[processOffline] compacting QuadezoSchedule size=" + response.list.size());
            for(QuadezoSchedule tmp : response.list) {
                QuadezoSchedule.compactProgramInfo(tmp);
            }
            GvpLogger.debug(logTag, "[processOffline] compacted!");
        }
    }

    /**
     * The anonymous TypeReference subclass keeps the full generic type, so the response is mapped
     * to a paged list of QuadezoSchedule.
     */
    @Override
    public Type getType() {
        return new TypeReference<GVPResponse<GVPPaginatedList<QuadezoSchedule>>>(){}.getType();
    }
    
    /**
     * The base priority is applied first. Only priority 0 then swaps in a policy with 10 retries;
     * any other priority keeps the policy already set, such as the one from the constructor.
     */
    @Override
    public void setPriority(int priority) {
        super.setPriority(priority);
        if(priority == 0) {
            // more retries at priority 0
            setRetryPolicy(new GVPNormalRetryPolicy(10, 250));
        }
    }
}

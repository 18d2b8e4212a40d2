/*
 * Fetches live channels by pid. The configured constructor adds channel filters and field
 * selections on top of the contents request, processOffline compacts each channel with
 * compactChannel, and getType declares a GVPResponse over a List of channels.
 */
package com.melvero.mca.gvpclient.request.quadezo.contents;

import com.melvero.mca.gvpclient.GVPConfiguration;
import com.melvero.mca.gvpclient.model.quadezo.QuadezoLiveChannel;
import com.melvero.mca.gvpclient.request.GVPResponse;
import com.melvero.mca.gvpclient.util.FieldNamesKt;
import com.melvero.mca.gvpclient.util.GvpLogger;

import java.lang.reflect.Type;
import java.util.List;

import org.codehaus.jackson.type.TypeReference;

public class QuadezoContentsLiveChannelsRequest extends QuadezoContentsRequest<List<QuadezoLiveChannel>> {
	private static final String logTag = QuadezoContentsLiveChannelsRequest.class.getSimpleName();

	/**
	 * Adds none of the channel parameters; only the configured constructor below adds them.
	 */
	public QuadezoContentsLiveChannelsRequest(){

	}

    public QuadezoContentsLiveChannelsRequest(GVPConfiguration configuration, List<String> pids){

		// The parent sets method to "contents" and computes a cache key before any of the puts
		// below.
		super(configuration, pids);

        this.parameters.put("ca_devicetypes", configuration.getLiveChannelDeviceTypes());
        this.parameters.put("CA_RequiresPin", "False");
        this.parameters.put("fields", FieldNamesKt.channelFields());
		this.parameters.put("includeAttributes", FieldNamesKt.customAttributeFields());
		this.parameters.put("includeRelations", FieldNamesKt.productFields());
		this.parameters.put("orderBy", "contentorder");

        // The key is recomputed after the puts, so if defaultCacheKey reads parameters it reflects
        // these filters rather than the value the parent computed earlier.
        this.cacheKey = defaultCacheKey();
	}

	@Override
	public void processOffline(List<QuadezoLiveChannel> o) {
		if(o!=null && o.size()>0) {
			GvpLogger.debug(logTag, "[processOffline] compacting QuadezoLiveChannel size=" + o.size());
			for(QuadezoLiveChannel item:o) {
				QuadezoLiveChannel.compactChannel(item);
			}
			GvpLogger.debug(logTag, "[processOffline] compacted!");
		}
	}

	@Override
	public Type getType() {
		return new TypeReference<GVPResponse<List<QuadezoLiveChannel>>>() {
		}.getType();
	}
}

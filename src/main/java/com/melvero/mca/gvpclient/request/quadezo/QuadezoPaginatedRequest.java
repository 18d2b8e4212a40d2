/*
 * Adds offset and limit paging to QuadezoRequest for requests whose result is a GVPPaginatedList.
 * The two int fields mirror the "offset" and "limit" entries of the inherited parameters map. The
 * setters and the three-argument constructor write both the field and the map entry, and clone
 * copies the fields into the new object.
 */
package com.melvero.mca.gvpclient.request.quadezo;

import com.melvero.mca.gvpclient.GVPConfiguration;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.request.GVPPaginatedRequest;

import java.util.Map;

public abstract class QuadezoPaginatedRequest<T> extends QuadezoRequest<GVPPaginatedList<T>> implements GVPPaginatedRequest{

	protected int offset;
	protected int limit;

	public static void addPagingParams(Map<String, String> parameters, int offset, int limit){
		parameters.put("offset", String.valueOf(offset));
		parameters.put("limit", String.valueOf(limit));		
	}
	
	@Override
	public int getLimit() {
		return limit;
	}

	@Override
	public int getOffset() {
		return offset;
	}

	@Override
	public void setLimit(int limit) {
		this.limit = limit;
		this.parameters.put("limit", String.valueOf(limit));		
	}

	@Override
	public void setOffset(int offset) {
		this.offset = offset;
		this.parameters.put("offset", String.valueOf(offset));
	}

	/**
	 * Leaves offset and limit at 0 and puts no paging entries into parameters.
	 */
	public QuadezoPaginatedRequest(){}
	
	public QuadezoPaginatedRequest(GVPConfiguration gvpConfiguration, int offset, int limit){
		super(gvpConfiguration);
		this.offset = offset;
		this.limit = limit;
		// Example: offset 20 and limit 10 put "offset"="20" and "limit"="10"; a later setLimit(50)
		// overwrites only the "limit" entry.
		addPagingParams(parameters, this.offset, this.limit);
	}
	
	@Override
	public QuadezoPaginatedRequest<T> clone(){
		QuadezoPaginatedRequest<T> request = (QuadezoPaginatedRequest<T>) super.clone();
		request.limit = this.limit;
		request.offset = this.offset;
		return request;
	}
}

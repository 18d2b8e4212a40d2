/*
 * Gives QuadezoPidsRequest the same offset and limit paging as QuadezoPaginatedRequest. The fields
 * hold the values, and each setter also writes the matching string into the inherited parameters
 * map. Paging entries are added only by the five-argument constructor or by the setters; the
 * no-argument and three-argument constructors leave both fields at 0 and add no entries.
 */
package com.melvero.mca.gvpclient.request.quadezo;

import com.melvero.mca.gvpclient.GVPConfiguration;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.request.GVPPaginatedRequest;

import java.util.List;
import java.util.Map;

/**
 * Same paging handling as QuadezoPaginatedRequest, built on QuadezoPidsRequest.
 */
public abstract class QuadezoPidsPaginatedRequest<T> extends QuadezoPidsRequest<GVPPaginatedList<T>> implements GVPPaginatedRequest{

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
		this.parameters.put("limit", String.valueOf(this.limit));		
	}

	@Override
	public void setOffset(int offset) {
		this.offset = offset;
		this.parameters.put("offset", String.valueOf(this.offset));
	}

	public QuadezoPidsPaginatedRequest(){}
	
	/**
	 * Passes params and method on to QuadezoPidsRequest without paging entries, so the query
	 * carries no offset or limit until a setter is called.
	 */
	public QuadezoPidsPaginatedRequest(GVPConfiguration gvpConfiguration, List<String> params, String method){
		super(gvpConfiguration, params, method);
	}
	
	public QuadezoPidsPaginatedRequest(GVPConfiguration gvpConfiguration, List<String> params, String method, int offset, int limit){
		// Runs the three-argument constructor first so both constructors share the superclass
		// setup before the paging entries are added.
		this(gvpConfiguration, params, method);
		this.offset = offset;
		this.limit = limit;
		addPagingParams(parameters, this.offset, this.limit);
	}
	
	@Override
	public QuadezoPidsPaginatedRequest<T> clone(){
		QuadezoPidsPaginatedRequest<T> request = (QuadezoPidsPaginatedRequest<T>) super.clone();
		request.limit = this.limit;
		request.offset = this.offset;
		return request;
	}
}

/*
 * Declares a uniapi request whose reply is read as a GVPResponse holding a list of Interest. It
 * sets no service path, method or parameters of its own.
 */
package com.melvero.mca.gvpclient.request.uniapi.interest;

import com.melvero.mca.gvpclient.model.Interest;
import com.melvero.mca.gvpclient.request.GVPResponse;
import com.melvero.mca.gvpclient.request.uniapi.UniapiRequest;

import java.lang.reflect.Type;
import java.util.List;

import org.codehaus.jackson.type.TypeReference;

public class GetInstanceInterestsRequest extends UniapiRequest<List<Interest>> {

	@Override
	public Type getType() {
		return new TypeReference<GVPResponse<List<Interest>>>() {}.getType();
	}

}

/*
 * Declares a uniapi request whose reply is parsed as a GVPResponse carrying a Boolean. Path,
 * method and parameters are not set here.
 */
package com.melvero.mca.gvpclient.request.uniapi.interest;

import com.melvero.mca.gvpclient.request.GVPResponse;
import com.melvero.mca.gvpclient.request.uniapi.UniapiRequest;

import java.lang.reflect.Type;

import org.codehaus.jackson.type.TypeReference;

public class ManageUserInterestsRequest extends UniapiRequest<Boolean> {

	@Override
	public Type getType() {
		return new TypeReference<GVPResponse<Boolean>>() {}.getType();
	}

}

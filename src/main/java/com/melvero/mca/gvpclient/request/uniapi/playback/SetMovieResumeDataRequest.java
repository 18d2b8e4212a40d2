package com.melvero.mca.gvpclient.request.uniapi.playback;

import com.melvero.mca.gvpclient.request.GVPResponse;
import com.melvero.mca.gvpclient.request.uniapi.UniapiRequest;

import java.lang.reflect.Type;

import org.codehaus.jackson.type.TypeReference;

/**
 * Start Playback Command to set a movie resume data
 */
public class SetMovieResumeDataRequest extends UniapiRequest<Boolean> {

   /** 
    * Construct Movie Resume request
    */
    public SetMovieResumeDataRequest() {
		// No session is passed, and no service path, method or parameters are set here.
		super();	
    }

    @Override
    public Type getType() {
    	return (new TypeReference<GVPResponse<Boolean>>() {}).getType();
    }
}

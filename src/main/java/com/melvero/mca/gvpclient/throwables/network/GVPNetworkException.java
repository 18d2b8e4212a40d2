/*
 * Network-layer exception whose constructor with a cause sets errorCode from the cause's exact
 * class: -100001 for NoNetworkException, -100002 for NetworkException or SocketTimeoutException,
 * and -100003 for RequestCancelledException. Because classes are compared exactly, subclasses of
 * these causes keep the default code, and isConnectionError is true only for these three codes.
 */
package com.melvero.mca.gvpclient.throwables.network;

import com.octo.android.robospice.exception.NetworkException;
import com.octo.android.robospice.exception.NoNetworkException;
import com.octo.android.robospice.exception.RequestCancelledException;
import com.melvero.mca.gvpclient.throwables.GVPBaseException;

import java.net.SocketTimeoutException;

public class GVPNetworkException extends GVPBaseException {

	public GVPNetworkException(String message, int errorCode) {
		super(message, errorCode);
	}
	
	public GVPNetworkException(String message) {
		super(message);
	}
	
	public GVPNetworkException(String message, Throwable cause) {
		super(message, cause);
		
		if (cause.getClass() == NoNetworkException.class) {
			errorCode = -100001;
		}
		if (cause.getClass() == NetworkException.class || cause.getClass() == SocketTimeoutException.class) {
			errorCode = -100002;
		}
		if (cause.getClass() == RequestCancelledException.class) {
			errorCode = -100003;
		}
	}
	
	public boolean isConnectionError() {
		return errorCode == -100001 || errorCode == -100002 || errorCode == -100003;
	}
	
}

package com.melvero.mca.gvpclient.throwables;

/**
 * The server answered a request with an HTTP error status (400 or above); the status is the error code.
 */
public class GVPServerResponseException extends Exception {

	private final int errorCode;

	public GVPServerResponseException(int errorCode) {
		super("Server response error " + errorCode);
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}
}

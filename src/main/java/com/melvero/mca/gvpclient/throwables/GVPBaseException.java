package com.melvero.mca.gvpclient.throwables;

/**
 * 
 * Clase base para crear excepciones desde GVPClient. Las excepciones creadas contienen
 * un mensaje de error y un codigo de error.
 * Para crear una excepcion en una clase hija, declararle un codigo de error y enviarlo desde el
 * constructor.
 *
 */
public abstract class GVPBaseException extends Throwable {
	
	protected String message = "";
	
	/**
	 * Default when no code is passed. Subclass codes count down from here, for example -100001.
	 */
	protected int errorCode = -100000;
	
	public GVPBaseException(String message, int errorCode) {
		this.message = message;
		this.errorCode = errorCode;
	}
	
	/**
	 * A null message keeps "", so getMessage returns null only through the two-argument
	 * constructor.
	 */
	public GVPBaseException(String message) {
		if (message != null) {
			this.message = message;
		}
	}
	
	public GVPBaseException(String message, Throwable cause) {
		super(message, cause);
		if (message != null) {
			this.message = message;
		}
	}
	
	public int getErrorCode() {
		return this.errorCode;
	}

	/**
	 * Returns this class's own field. The Throwable message is set only by the cause constructor.
	 */
	@Override
	public String getMessage() {
		return this.message;
	}
}

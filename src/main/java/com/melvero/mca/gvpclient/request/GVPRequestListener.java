package com.melvero.mca.gvpclient.request;

import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;
import com.melvero.mca.gvpclient.throwables.network.GVPNetworkException;
import com.melvero.mca.gvpclient.util.GvpLogger;

/**
 * GVPRequestListener works as a wrapper for the default listener defined by RoboSpice, filtering all those responses that return an error code.
 * To extend GVPRequestListener, we must define onGvpRequestSuccess and onGvpRequestFailure callbacks. onGvpRequestSuccess is only called if the service didn't return an error; in other case onGvpRequestFailure receives a GVPNetworkException.
 * Those failures contain an error code and message, or the cause as Throwable object.
 * <p>
 * onGvpPageSuccess and onGvpPageFailure are the equivalent callbacks for paginated requests.
 */
public class GVPRequestListener<R> implements RequestListener<GVPResponse<R>> {

    /**
     * This is recorded before the status check, so it also holds the message of a failed response.
     */
    protected String lastStatusMessage = "";

    public void onGvpPageFailure(GVPNetworkException e) {
        GvpLogger.debug("GVPRequestListener", "[onGvpPageFailure] to be overriden!!! (" + this + ")");
    }

    /**
     * Nothing in this class calls the page callbacks. By default they only log.
     */
    public void onGvpPageSuccess(R content) {
        GvpLogger.debug("GVPRequestListener", "[onGvpPageSuccess] to be overriden!!! (" + this + ")");
    }

    public void onGvpRequestFailure(GVPNetworkException e) {
        GvpLogger.debug("GVPRequestListener", "[onGvpRequestFailure] to be overriden!!! (" + this + ")");
    }

    @Override
    public void onRequestFailure(SpiceException exception) {
        GvpLogger.debug("GVPRequestListener", "[onRequestFailure] " + exception.getMessage().toString() + " (" + this + ")");
        GVPNetworkException ese = new GVPNetworkException(exception.getMessage(), exception);
        onGvpRequestFailure(ese);
    }

    public void onGvpRequestSuccess(R content) {
        GvpLogger.debug("GVPRequestListener", "[onGvpRequestSuccess] to be overriden!!!! " + (content != null ? content.getClass() : " null") + " (" + this + ")");
    }

    @Override
    public void onRequestSuccess(GVPResponse<R> esdResponse) {
        GvpLogger.verbose("GVPRequestListener", "[onRequestSuccess] " + esdResponse + " (" + this + ")");
        // A null response, as loadDataFromNetwork returns after a swallowed error, is reported as
        // a failure with no message.
        if (esdResponse == null) {
            onGvpRequestFailure(new GVPNetworkException((String) null));
            return;
        }
        lastStatusMessage = esdResponse.statusMessage;
        // Anything but 0 is a failure. A body without StatusCode keeps the default of -1 and so
        // fails too.
        if (esdResponse.statusCode != 0) {
            GvpLogger.debug("GVPRequestListener", "[onRequestSuccess] failure " +
                    esdResponse.statusMessage + " (" + esdResponse.statusCode + ") (" + this + ")");
            onGvpRequestFailure(new GVPNetworkException(esdResponse.statusMessage, esdResponse.statusCode));
            return;
        }

        try {
            R content = esdResponse.getContent();
            onGvpRequestSuccess(content);

        } catch (ClassCastException exception) {
            GvpLogger.debug("GVPRequestListener", "[onRequestSuccess] failure casting" + exception.getMessage() + " (" + this + ")");
            GVPNetworkException ese = new GVPNetworkException(exception.getMessage(), esdResponse.statusCode);
            onGvpRequestFailure(ese);
        }
    }
}

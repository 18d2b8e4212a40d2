/*
 * Sends a batch of analytics events as a single POST to AddEventBatch under EventService.svc/. The
 * constructor converts each event's timestamp, serializes the whole list to JSON under the
 * eventData parameter, logs the event count and sets a normal retry policy.
 */
package com.melvero.mca.gvpclient.request.uniapi.event;

import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.json.JsonHelper;
import com.melvero.mca.gvpclient.model.param.AnalyticsEvent;
import com.melvero.mca.gvpclient.request.GVPResponse;
import com.melvero.mca.gvpclient.request.uniapi.UniapiRequest;
import com.melvero.mca.gvpclient.request.util.GVPNormalRetryPolicy;
import com.melvero.mca.gvpclient.util.GvpLogger;

import java.lang.reflect.Type;
import java.util.List;

import org.codehaus.jackson.type.TypeReference;

/**
 * Envía un lote de eventos de analítica.
 */
public class AddEventBatchRequest extends UniapiRequest<Void> {

    private final static String TAG = "AddEventBatchRequest";

    /**
     * Sets no path, method or event data; only the session constructor does.
     */
    public AddEventBatchRequest() {
    }

    public AddEventBatchRequest(GvpSession session, List<AnalyticsEvent> events) {
        super(session);

        servicePath = "EventService.svc/";
        method = "AddEventBatch";
        httpMethod = "POST";
        // Las marcas de tiempo se envian en segundos
        for (AnalyticsEvent event : events) {
            // This changes the caller's own event objects, so building a second request from the
            // same list would divide the timestamps again, e.g. 5000 becomes 5, then 0.
            event.timestamp /= 1000;
        }
        // The JSON must be built after the loop, or it would carry the unconverted timestamps.
        String eventsJsonArray = JsonHelper.toJson(events);
        parameters.put("eventData", eventsJsonArray);

        // Logs only the number of events, not their content.
        GvpLogger.debug(TAG, "Events: " + events.size());

        setRetryPolicy(new GVPNormalRetryPolicy());
    }

    @Override
    public Type getType() {
        return new TypeReference<GVPResponse<Void>>() {
        }.getType();
    }
}

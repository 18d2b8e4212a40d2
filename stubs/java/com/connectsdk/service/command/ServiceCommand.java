// Stand-in for com.connectsdk.service.command.ServiceCommand (Connect SDK, not served by the registry): one request
// to a device service: target URL, HTTP method (POST unless set), payload and the listener for its answer.
package com.connectsdk.service.command;

import com.connectsdk.service.DeviceService;
import com.connectsdk.service.capability.listeners.ResponseListener;

public class ServiceCommand {
    public static final String TYPE_GET = "GET";
    public static final String TYPE_POST = "POST";
    public static final String TYPE_DEL = "DELETE";

    private final DeviceService service;
    private final String target;
    private final Object payload;
    private final ResponseListener<Object> responseListener;
    private String httpMethod = TYPE_POST;

    public ServiceCommand(DeviceService service, String target, Object payload, ResponseListener<Object> listener) {
        this.service = service;
        this.target = target;
        this.payload = payload;
        this.responseListener = listener;
    }

    public DeviceService getService() { return service; }
    public String getTarget() { return target; }
    public Object getPayload() { return payload; }
    public ResponseListener<Object> getResponseListener() { return responseListener; }
    public String getHttpMethod() { return httpMethod; }
    public void setHttpMethod(String httpMethod) { this.httpMethod = httpMethod; }
}

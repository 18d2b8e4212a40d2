// Stand-in for com.connectsdk.service.DIALService (Connect SDK, not served by the registry): sends each command as an
// HTTP request to its target URL on a background thread and hands the body (or the failure) to its listener.
package com.connectsdk.service;

import com.connectsdk.service.command.ServiceCommand;
import com.connectsdk.service.command.ServiceCommandError;
import com.connectsdk.service.config.ServiceDescription;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class DIALService extends DeviceService {
    private static String registeredApp;

    public DIALService(ServiceDescription serviceDescription) {
        super(serviceDescription);
    }

    public static void registerApp(String appName) {
        registeredApp = appName;
    }

    /** "Launcher.<app>" when the device answers for that app on its DIAL application URL. */
    @Override
    public boolean hasCapability(String capability) {
        String applicationURL = serviceDescription == null ? null : serviceDescription.getApplicationURL();
        if (!capability.startsWith("Launcher.") || applicationURL == null) {
            return false;
        }
        try {
            String app = capability.substring("Launcher.".length());
            HttpURLConnection connection = (HttpURLConnection) new URL(applicationURL.replaceAll("/+$", "") + "/" + app).openConnection();
            int code = connection.getResponseCode();
            return code >= 200 && code < 300;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void sendCommand(ServiceCommand command) {
        // Calls the listener on this background thread, whereas the Connect SDK posts success and
        // error results to the main thread.
        new Thread(() -> execute(command), "DIALService").start();
    }

    private static void execute(ServiceCommand command) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(command.getTarget()).openConnection();
            String method = command.getHttpMethod();
            Object payload = command.getPayload();
            connection.setRequestMethod(method);
            if (payload != null && !ServiceCommand.TYPE_GET.equals(method)) {
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(payload.toString().getBytes(StandardCharsets.UTF_8));
                }
            }
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                fail(command, new ServiceCommandError(code, connection.getResponseMessage()));
                return;
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
            }
            if (command.getResponseListener() != null) {
                command.getResponseListener().onSuccess(body.toString("UTF-8"));
            }
        } catch (Exception e) {
            fail(command, new ServiceCommandError(0, e.toString()));
        }
    }

    private static void fail(ServiceCommand command, ServiceCommandError error) {
        if (command.getResponseListener() != null) {
            command.getResponseListener().onError(error);
        }
    }
}

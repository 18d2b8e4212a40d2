// Stand-in for com.connectsdk.service.capability.listeners.ResponseListener (Connect SDK, not served by the registry).
package com.connectsdk.service.capability.listeners;

import com.connectsdk.service.command.ServiceCommandError;

public interface ResponseListener<T> {
    void onSuccess(T response);

    void onError(ServiceCommandError error);
}

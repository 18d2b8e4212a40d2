// Stand-in for com.connectsdk.service.command.ServiceCommandError (Connect SDK, not served by the registry).
package com.connectsdk.service.command;

public class ServiceCommandError extends Exception {
    private final int code;

    public ServiceCommandError(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}

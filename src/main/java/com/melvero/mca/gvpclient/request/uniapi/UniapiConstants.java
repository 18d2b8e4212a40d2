/*
 * Lists the parameter names whose values UniapiRequest.getQueryString leaves in their original
 * case when it lowercases the signed query.
 */
package com.melvero.mca.gvpclient.request.uniapi;

import java.util.Arrays;
import java.util.List;

public interface UniapiConstants {
    /**
     * Keys are matched exactly, with case, against the names in parameters.
     */
    List<String> caseSensitiveParameters = Arrays.asList(
            "pin",
            "deviceId",
            "newPin",
            "userName",
            "password",
            "tokenErrorUrl",
            "channelCallLetter",
            "trustedDeviceId",
            "friendlyName",
            "programName",
            "notificationToken",
            "currentPassword",
            "newPassword",
            "eventData");
}

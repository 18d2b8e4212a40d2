// Stand-in for com.google.firebase.messaging.RemoteMessage (its Firebase dependencies are not resolvable here).
package com.google.firebase.messaging;

import java.util.Map;

public final class RemoteMessage {
    private final String from;
    private final String messageId;
    private final Map<String, String> data;

    /**
     * Built from three plain values; Firebase's RemoteMessage wraps a Bundle instead.
     */
    public RemoteMessage(String from, String messageId, Map<String, String> data) {
        this.from = from;
        this.messageId = messageId;
        this.data = data;
    }

    public String getFrom() {
        return from;
    }

    public String getMessageId() {
        return messageId;
    }

    public Map<String, String> getData() {
        return data;
    }
}

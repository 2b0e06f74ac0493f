// Stand-in for HMS Push's RemoteMessage (com.huawei.hms.push, served by no registry here): a push message read from a
// bundle: "from", "message_id", "message_type", "notification_title" and "notification_body" are its fields, every
// other string entry is its data.
package com.huawei.hms.push;

import android.os.Bundle;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RemoteMessage {

    private static final List<String> FIELDS =
            Arrays.asList("from", "message_id", "message_type", "notification_title", "notification_body");

    private final Bundle bundle;

    public RemoteMessage(Bundle bundle) {
        this.bundle = new Bundle(bundle);
    }

    public Map<String, String> getDataOfMap() {
        Map<String, String> data = new HashMap<>();
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            if (!FIELDS.contains(key) && value instanceof String) data.put(key, (String) value);
        }
        return data;
    }

    public String getFrom() {
        return bundle.getString("from");
    }

    public String getMessageId() {
        return bundle.getString("message_id");
    }

    public String getMessageType() {
        return bundle.getString("message_type");
    }

    /** Null when the message carries neither a notification title nor body. */
    public Notification getNotification() {
        String title = bundle.getString("notification_title"), body = bundle.getString("notification_body");
        return title == null && body == null ? null : new Notification(title, body);
    }

    public static class Notification {
        private final String title;
        private final String body;

        Notification(String title, String body) {
            this.title = title;
            this.body = body;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }
    }
}

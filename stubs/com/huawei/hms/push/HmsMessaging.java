// Stand-in for HMS Push's HmsMessaging (com.huawei.hms.push, served by no registry here): keeps the subscribed
// topics of this process and answers each call with a task that is already complete.
package com.huawei.hms.push;

import android.content.Context;

import com.huawei.hmf.tasks.Task;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class HmsMessaging {
    private static final HmsMessaging INSTANCE = new HmsMessaging();
    private final Set<String> topics = Collections.synchronizedSet(new HashSet<>());

    public static HmsMessaging getInstance(Context context) {
        return INSTANCE;
    }

    /**
     * Completes at once and contacts no push server, unlike the public class.
     */
    public Task<Void> subscribe(String topic) {
        topics.add(topic);
        return Task.forResult(null);
    }

    public Task<Void> unsubscribe(String topic) {
        topics.remove(topic);
        return Task.forResult(null);
    }
}

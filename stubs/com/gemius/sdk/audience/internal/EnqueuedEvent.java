// Stand-in for the Gemius SDK's EnqueuedEvent (com.gemius.sdk.audience.internal, vendor repository only): an event
// with the time it was queued; two entries for the same event are equal.
package com.gemius.sdk.audience.internal;

import com.gemius.sdk.audience.BaseEvent;

import java.util.Comparator;

public class EnqueuedEvent {

    public final BaseEvent event;
    public final long createdTime;

    public EnqueuedEvent(BaseEvent event) {
        this.event = event;
        this.createdTime = System.currentTimeMillis();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof EnqueuedEvent && event.equals(((EnqueuedEvent) o).event);
    }

    @Override
    public int hashCode() {
        return event.hashCode();
    }

    /** Oldest first. */
    public static class EventComparator implements Comparator<EnqueuedEvent> {
        @Override
        public int compare(EnqueuedEvent a, EnqueuedEvent b) {
            return Long.compare(a.createdTime, b.createdTime);
        }
    }
}

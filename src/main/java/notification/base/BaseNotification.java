/*
 * Wraps a NotificationBuilder for one notification type. The constructor creates the builder and
 * lets a subclass configure it once through onCreate. Each synchronized show call then lets
 * onUpdate refresh the builder and posts it unless cancelled is set.
 */
package notification.base;

import android.content.Context;

import androidx.annotation.NonNull;

import hu.ng.koponyeg.core.AppCore;

import app.notification.system.channel.NotificationType;

@Deprecated
public abstract class BaseNotification {

    public final Context context;
    public boolean cancelled;
    @SuppressWarnings("NullableProblems")
    public final NotificationBuilder builder;

    @SuppressWarnings({"deprecation"})
    public BaseNotification(NotificationType type) {
        this.context = AppCore.getAppContext();
        this.context.getResources();
        this.builder = NotificationBuilder.create(type);
        // Runs inside the superclass constructor, so subclass field initializers have not run yet
        // when onCreate sees the builder.
        onCreate(this.builder);
    }

    /**
     * Show notification!
     */
    public final synchronized void show() {
        if (this.builder == null) {
            return;
        }
        onUpdate(this.builder);
        // Checked after onUpdate, so a subclass can set cancelled there to skip posting on this
        // call.
        if (this.cancelled) {
            return;
        }
        this.builder.show();
    }

    public void onCreate(@NonNull NotificationBuilder builder) {
        // override me
    }

    public void onUpdate(@NonNull NotificationBuilder builder) {
        // override me
    }

}

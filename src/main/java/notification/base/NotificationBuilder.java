package notification.base;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.RingtoneManager;
import android.net.Uri;
import android.service.notification.StatusBarNotification;
import android.widget.RemoteViews;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.app.NotificationCompat;

import hu.ng.koponyeg.R;
import hu.ng.koponyeg.activity._framweork.BaseActivity;
import hu.ng.koponyeg.core.AppCore;

import app.notification.system.channel.NotificationChannelMap;
import app.notification.system.channel.NotificationType;
import app.platform2.SdkVersions;
import app.util2.RandomUtils;

import java.io.Serializable;

/**
 * Base builder class for notifications. Use this class for build Android Notifications.
 */
@SuppressLint("RestrictedApi")
public class NotificationBuilder implements Serializable {

    public static NotificationBuilder create(NotificationType type) {
        return new NotificationBuilder(type);
    }

    @TargetApi(23)
    public static StatusBarNotification[] getActiveNotifications2() {
        NotificationManager nm = (NotificationManager) AppCore.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // getActiveNotifications needs API 23; callers here only reach it on Nougat or later.
        return nm.getActiveNotifications();
    }

    @DrawableRes
    public static int getDefaultIconRes() {
        // Lollipop and later render small icons as silhouettes, so a dedicated drawable replaces
        // the launcher icon there.
        if (SdkVersions.isLollipopOrLater()) {
            return R.drawable.notification_default;
        } else {
            return R.mipmap.icon;
        }
    }

    private Context context;

    @SuppressWarnings("CanBeFinal")
    private NotificationChannelMap.ChannelType type;
    private Notification lastNotification;
    private Integer smallIcon;
    private transient Uri sound;
    private NotificationManager manager;
    private boolean randomID, withSound, vibrate, inProgress,
            lights, autoCancel, time, indeterminate;
    private long when;
    private int priority, id,
            maxProgress, progress;
    private NotificationCompat.Builder builder;

    public NotificationBuilder(NotificationType type) {
        this.context = AppCore.getAppContext();
        this.type = type.getChannelType();
        this.manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // reset() clears the builder, so the NotificationCompat builder must be created after it,
        // not before.
        reset();
        this.builder = new NotificationCompat.Builder(this.context, this.type.getChannelId());
    }

    /**
     * Set notification big text style. Tow text can be set together. Title
     * text should be {@link CharSequence} and also content text too. Enable
     * replace with title or not.
     *
     * @param replaceTitle {@link Boolean}
     * @param title        {@link CharSequence}
     * @param content      {@link CharSequence}
     * @return {@link NotificationBuilder}
     */
    public NotificationBuilder setBigTextStyle(boolean replaceTitle,
                                               CharSequence title, CharSequence content) {
        ensureBuilder();
        if (replaceTitle) {
            // Only with replaceTitle are the collapsed title and text changed; otherwise they show
            // only in the expanded style.
            setContentTitle(title);
            setContentText(content);
        }
        NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
        style.setBigContentTitle(title);
        style.bigText(content);
        setStyle(style);
        return this;
    }

    /**
     * Set notification color by {@link ColorInt} value. Use this for set notification
     * colorized state or not.
     *
     * @param colorized {@link Boolean} {@link NotificationCompat.Builder#setColorized(boolean)}
     * @param color     {@link ColorInt}
     * @return {@link NotificationBuilder}
     */
    public NotificationBuilder setColor(Boolean colorized, @ColorInt int color) {
        ensureBuilder();
        // A null colorized leaves the colorized flag as it was and still sets the color.
        if (colorized != null) {
            setColorized(colorized);
        }
        this.builder.setColor(color);
        return this;
    }

    /**
     * Set notification color as color-resource!
     *
     * @param colorRes {@link ColorRes}
     * @return {@link NotificationBuilder}
     */
    public NotificationBuilder setColorRes(@ColorRes int colorRes) {
        setColorFromRes(true, colorRes);
        return this;
    }

    /**
     * Set notification color from resource color id and colorized state.
     *
     * @param colorized {@link Boolean} {@link NotificationCompat.Builder#setColorized(boolean)}
     * @param color     {@link ColorRes} resource color
     * @return {@link NotificationBuilder}
     */
    @SuppressWarnings("deprecation")
    public NotificationBuilder setColorFromRes(Boolean colorized, @ColorRes int color) {
        setColor(colorized, context.getResources().getColor(color));
        return this;
    }

    /**
     * Enable / Disable colorized state of this notification.
     *
     * @param colorized {@link Boolean}
     * @return {@link NotificationBuilder}
     */
    public NotificationBuilder setColorized(boolean colorized) {
        ensureBuilder();
        this.builder.setColorized(colorized);
        return this;
    }

    /**
     * Set content of the notification. Null or empty content clears it.
     *
     * @param content {@link CharSequence}
     * @return {@link NotificationBuilder}
     */
    public NotificationBuilder setContentText(CharSequence content) {
        ensureBuilder();
        // Null and empty both clear the text, which removes a previously set content line.
        if (content == null || "".contentEquals(content) || content.length() <= 0) {
            this.builder.setContentText(null);
        } else {
            this.builder.setContentText(content);
        }
        return this;
    }

    /**
     * Set notification title by resource string value.
     *
     * @param title {@link StringRes}
     * @return {@link NotificationBuilder}
     */
    @SuppressWarnings("deprecation")
    public NotificationBuilder setTitleRes(@StringRes int title) {
        setContentTitle(this.context.getResources().getString(title));
        return this;
    }

    /**
     * Set notification title by {@link CharSequence}
     *
     * @param title {@link CharSequence}
     * @return {@link NotificationBuilder}
     */
    public NotificationBuilder setContentTitle(CharSequence title) {
        ensureBuilder();
        // A null title is ignored and keeps any earlier title, unlike setContentText which clears.
        if (title != null) {
            this.builder.setContentTitle(title);
        }
        return this;
    }

    /**
     * Used to override the standard big content view for a Notification.
     *
     * @param remoteView {@link RemoteViews} remote view
     * @return {@link NotificationBuilder}
     */
    public NotificationBuilder setCustomBigContentView(RemoteViews remoteView) {
        ensureBuilder();
        this.builder.setCustomBigContentView(remoteView);
        return this;
    }

    /**
     * Used to override the standard content view for a Notification.
     *
     * @param remoteView {@link RemoteViews} remote view
     * @return {@link NotificationBuilder}
     */
    public NotificationBuilder setCustomContentView(RemoteViews remoteView) {
        ensureBuilder();
        this.builder.setCustomContentView(remoteView);
        return this;
    }

    /**
     * Reset current instance of building. This method remove builder object for
     * prevent bugs. All settings and instances will be recreated.
     */
    public final void reset() {
        this.builder = null;
        this.randomID = false;
        this.withSound = true;
        this.sound = null;
        this.vibrate = true;
        this.inProgress = false;
        this.lights = true;
        this.priority = NotificationCompat.PRIORITY_DEFAULT;
        this.id = -1;
        this.autoCancel = true;
        this.time = true;
        this.when = -1;
        this.maxProgress = -1;
        this.progress = -1;
        this.indeterminate = false;
    }

    /**
     * Set notification group value use resource String.
     *
     * @param group {@link StringRes}
     * @return {@link NotificationBuilder}
     */
    @SuppressWarnings("deprecation")
    public NotificationBuilder setGroupRes(@StringRes int group) {
        setGroup(context.getResources().getString(group));
        return this;
    }

    /**
     * Set notification group value and group alert behavior. On supported
     * platforms the notification number is set from the active notifications.
     *
     * @param behavior group alert behavior
     * @param group    {@link String}
     * @return {@link NotificationBuilder}
     */
    public NotificationBuilder setGroupWithBehavior(int behavior, String group) {
        ensureBuilder();
        StatusBarNotification[] currentNotifications = null;
        boolean nougatOrLater = SdkVersions.isNougatOrLater();
        if (nougatOrLater) {
            currentNotifications = getActiveNotifications2();
        }
        // The number is active notifications plus this one, e.g. 3 active gives 4; before Nougat
        // no number is set.
        if (nougatOrLater) {
            int num = 1;
            if (currentNotifications != null) {
                num = currentNotifications.length + 1;
            }
            this.builder.setNumber(num);
        }
        this.builder.setGroupAlertBehavior(behavior);
        this.builder.setGroup(group);
        return this;
    }

    /**
     * Set notification group
     * @param group {@link String} notification group
     * @return {@link NotificationBuilder}
     */
    public NotificationBuilder setGroup(String group) {
        setGroupWithBehavior(NotificationCompat.GROUP_ALERT_ALL, group);
        return this;
    }

    /**
     * Set notification id - If id given is not greater than one we randomise the
     * notification id.
     *
     * @param id {@link Integer}
     * @return {@link NotificationBuilder}
     */
    public NotificationBuilder setId(int id) {
        // Ids 0 and 1 are also treated as unset and switch to random ids, not just negatives.
        if (id > 1) {
            this.id = id;
            this.randomID = false;
        } else {
            this.id = -1;
            this.randomID = true;
        }
        return this;
    }

    /**
     * Set bitmap as large icon for this notification. If the {@link Boolean}
     * parameter is true a big picture style is applied as well.
     *
     * @param setAsPicture {@link Boolean}
     * @param picture      {@link Bitmap} image object
     * @return {@link NotificationBuilder}
     */
    public NotificationBuilder setLargeIconWithPicture(Boolean setAsPicture, Bitmap picture) {
        ensureBuilder();
        // Unboxing a null setAsPicture throws NullPointerException.
        if (setAsPicture) {
            setStyle(new NotificationCompat.BigPictureStyle().bigPicture(picture).bigLargeIcon(picture));
        }
        this.builder.setLargeIcon(picture);
        return this;
    }

    /**
     * Enable only once interruption of the notification. Repeated notification
     * from the same app will not interrupt the user again.
     *
     * @param isOnlyAlertOnce {@link Boolean}
     * @return {@link NotificationBuilder}
     */
    public NotificationBuilder setOnlyAlertOnce(boolean isOnlyAlertOnce) {
        ensureBuilder();
        this.builder.setOnlyAlertOnce(isOnlyAlertOnce);
        return this;
    }

    /**
     * Set this parameter as small icon!
     *
     * @param resId {@link DrawableRes}
     * @return {@link NotificationBuilder}
     */
    public NotificationBuilder setSmallIcon(@DrawableRes int resId) {
        // Stored only; applied to the builder in applyConfig, with a default icon when never set.
        this.smallIcon = resId;
        return this;
    }

    /**
     * Set sound {@link Uri} source location object.
     *
     * @param uri {@link Uri}
     * @return {@link NotificationBuilder}
     */
    public NotificationBuilder setSound(Uri uri) {
        ensureBuilder();
        this.sound = uri;
        this.builder.setSound(uri);
        return this;
    }

    /**
     * Add custom style (built-in by SDK) to notification. Styles could be BigText,
     * BigPicture, BigContentView etc.
     *
     * @param style {@link NotificationCompat.Style}
     * @return {@link NotificationBuilder}
     */
    public NotificationBuilder setStyle(NotificationCompat.Style style) {
        ensureBuilder();
        this.builder.setStyle(style);
        return this;
    }

    /**
     * Add custom time value to notification in life-cycle time value. If no
     * time give we set the current time to notification.
     *
     * @param time {@link Long}
     * @return {@link NotificationBuilder}
     */
    public NotificationBuilder setWhen(long time) {
        this.when = time;
        // The time flag is already true after reset and nothing shown clears it, so setWhen(0) is
        // not how to hide the time; that path needs time to be false.
        this.time = true;
        return this;
    }

    /**
     * Build instances to {@link Notification} object and return.
     *
     * @return return notification object
     */
    @Nullable
    public Notification build() {
        applyConfig();
        // A builder cleared by reset() and not recreated yields null, which show() turns into -1.
        return this.builder != null ? this.builder.build() : null;
    }

    /**
     * Add activity handler to notification. Register activity handler!
     *
     * @param activity {@link BaseActivity}
     * @return {@link NotificationBuilder}
     */
    public NotificationBuilder setContentActivity(Class<? extends BaseActivity> activity) {
        ensureBuilder();
        if (activity != null) {
            Intent intent = new Intent(this.context, activity);
            intent.setFlags(
                    Intent.FLAG_ACTIVITY_CLEAR_TOP |
                            Intent.FLAG_ACTIVITY_SINGLE_TOP);
            PendingIntent pendingIntent = PendingIntent.getActivity(this.context,
                    RandomUtils.randomWithOffset(100, 1),
                    intent, PendingIntent.FLAG_UPDATE_CURRENT);
            this.builder.setContentIntent(pendingIntent);
        }
        return this;
    }

    /**
     * Ensures that a {@link NotificationCompat.Builder} exists prior to building notification.
     */
    public final void ensureBuilder() {
        if (this.builder == null) {
            this.builder = new NotificationCompat.Builder(context, this.type.getChannelId());
        }
    }

    /**
     * Ensure {@link NotificationBuilder#id} by {@link NotificationBuilder#randomID}
     * state. If true then we create new random id by {@link RandomUtils#randomWithOffset(int, int)}.
     */
    public final void ensureId() {
        if (this.randomID) {
            // Random ids fall in a band starting above 666, one past the fixed default below, so
            // they avoid colliding with it.
            this.id = RandomUtils.randomWithOffset(500, 1) + 666;
        } else {
            if (this.id == -1) {
                // Without an explicit id every notification reuses 666, so each new one replaces
                // the last.
                this.id = 666;
            }
        }
    }

    /**
     * Cache the notification manager if not exist
     */
    public final void ensureManager() {
        if (this.manager == null) {
            this.manager = (NotificationManager)
                    context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
    }

    /**
     * Set {@link PendingIntent} object to notification!
     *
     * @param intent {@link PendingIntent}
     * @return {@link NotificationBuilder}
     */
    public NotificationBuilder setContentIntent(PendingIntent intent) {
        if (intent != null) {
            ensureBuilder();
            this.builder.setContentIntent(intent);
        }
        return this;
    }

    /**
     * Apply pending & buffered configuration to the cached build state of this
     * notification builder.
     */
    public NotificationBuilder applyConfig() {
        // Settings are stored in fields and only written here, so changes made after build() take
        // effect on the next build.
        if (this.builder != null) {
            if (this.withSound) {
                this.builder.setSound(this.sound != null ? this.sound : RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
            } else {
                this.builder.setSound(null);
            }
            this.builder.setSmallIcon(this.smallIcon != null ? this.smallIcon : getDefaultIconRes());
            this.builder.setPriority(this.priority);
            this.builder.setAutoCancel(this.autoCancel);
            this.builder.setOngoing(this.inProgress);
            if (this.lights) {
                // setDefaults replaces rather than adds, so the DEFAULT_ALL below overrides this
                // lights-only value when vibration is on.
                this.builder.setDefaults(Notification.DEFAULT_LIGHTS);
            }
            if (!this.vibrate) {
                // A single zero entry means no delay and no vibration, which suppresses the
                // channel's default pattern on older platforms.
                this.builder.setVibrate(new long[]{0});
            } else {
                // Pattern is a 200 ms wait then 250 ms of vibration.
                this.builder.setVibrate(new long[]{200, 250});
                // A custom sound is kept out of the defaults, which would play the default one.
                this.builder.setDefaults(this.sound != null
                        ? Notification.DEFAULT_ALL & ~Notification.DEFAULT_SOUND
                        : Notification.DEFAULT_ALL);
            }
            if (!this.time) {
                this.builder.setWhen(0);
            } else if (this.when > -1) {
                this.builder.setWhen(this.when);
            } else {
                this.builder.setWhen(System.currentTimeMillis());
            }

            // Both at -1 means no progress bar; setProgress(0, 0, false) removes any bar from an
            // earlier build.
            if (this.maxProgress == -1 && this.progress == -1) {
                this.builder.setProgress(0, 0, false);
            } else if (this.maxProgress == -1 && this.progress != -1) {
                // Progress without a maximum is a programming error and fails at build time, not
                // at the setter.
                throw new IllegalStateException("Please set max progress" +
                        " before set progress state");
            } else if (this.maxProgress < this.progress) {
                throw new IllegalStateException("The max progress not possible" +
                        " smaller value than current progress value");
            } else {
                this.builder.setProgress(this.maxProgress, this.progress, this.indeterminate);
            }
        }
        return this;
    }

    /**
     * Enable randomize notification id everytime. Enable {@link NotificationBuilder#randomID}
     * and disable manual id.
     *
     * @return {@link NotificationBuilder}
     */
    public NotificationBuilder randomizeId() {
        this.randomID = true;
        return this;
    }

    /**
     * Build the notification and post it to the notification manager.
     *
     * @return the posted notification id, or -1 if nothing was posted
     */
    public int show() {
        Notification notification;
        if ((notification = build()) == null) {
            return -1;
        }
        // A random id is drawn anew on every show, so each call posts a separate notification
        // instead of updating the last one.
        ensureId();
        ensureManager();
        // getSystemService can return null, in which case nothing is posted and -1 is returned.
        if (this.manager == null) {
            return -1;
        }
        this.lastNotification = notification;
        this.manager.notify(this.id, notification);
        return this.id;
    }
}

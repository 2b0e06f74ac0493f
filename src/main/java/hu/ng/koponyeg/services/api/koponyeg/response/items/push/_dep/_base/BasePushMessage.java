package hu.ng.koponyeg.services.api.koponyeg.response.items.push._dep._base;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import app.platform.DateUtils;
import app.analytics.CrashReporter;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Ez a modell adja vissza az azonosításhoz szükséges elemeket a push nyélzeten.
 */
@Deprecated()
public class BasePushMessage
{
    //region Jszon mezők

    /**
     * Figyelmeztetés címe:
     */
    @SerializedName(value = "notification")
    private NotificationContent notification = null;

    //endregion

    /**
     * Push üzenet értesítési aloldala
     *
     * @exclude
     */
    public static class NotificationContent
        implements Serializable
    {
        /**
         * Az értesítés címe.
         */
        @SerializedName("title")
        private String title;

        /**
         * A push figyelmeztetés címe.
         *
         * @param content A klasz amiből kinyerjük az adatot.
         */
        public static String getTitle(NotificationContent content)
        {
            return content.title;
        }
    }

    /**
     * Ez a szeletelt idő, amit datálunk. Egy időbélyeget fog tartalmazni.
     */
    private transient Calendar calendar = null;

    //region Getters
    //#####################################################################################################
    // GET

    public String getDate()
    {
        // Subclasses override this with the payload date; the base returns null, which makes
        // hasDate false.
        return null;
    }

    /**
     * The parsed value is cached in a transient field, so it is not serialized and a failed or
     * dateless parse is retried on every call.
     */
    @Nullable
    public Calendar getDateCalendar()
    {
        if(this.calendar != null)
            return this.calendar;

        try
        {
            if (this.hasDate())
            {
                Calendar today = DateUtils.today();
                // Expects dates like "2023. 05. 17. 08:30:00"; any other shape throws and ends in
                // the catch, giving null.
                SimpleDateFormat sdp = new SimpleDateFormat("yyyy. MM. dd. HH:mm:ss");
                today.setTime(sdp.parse(this.getDate()));

                //Cacheljük az értéket:
                this.calendar = today;

                return today;
            }
        }
        catch (Exception e)
        {
            CrashReporter.logThrowable(e);
        }
        return null;
    }

    /**
     * Base returns null; isValid then compares the known type with null and yields false.
     */
    public String getType()
    {
        return null;
    }

    /** Azt adja vissza, hogy melyik push figyelmeztetés képernyő kell, hogy megjelenjen */
    @NonNull
    public Class<?> getNotificationPresenter()
    {
        // Every concrete push message must override this, or showing the notification fails here.
        throw new UnsupportedOperationException("Required method was not overridden");
    }

    /**
     * Must be overridden; isValid relies on it and throws on both the missing override and a null
     * result.
     */
    public String getDefaultKnowType()
    {
        throw new UnsupportedOperationException("Required method was not overridden");
    }

    public String getNotificationTitle()
    {
        // Returns null when the message had no "notification" object.
        return this.notification != null ? NotificationContent.getTitle(this.notification) : null;
    }

    /**
     * Kiértékeli, hogy a jelenlegi esemény típusa megegyezik-e az alapértelmezett ismert típussal.
     */
    public boolean isValid()
    {
        // The comparison runs on the known type, so a null getType gives false rather than a
        // NullPointerException.
        String type = this.getDefaultKnowType();
        if(type == null)
                throw new UnsupportedOperationException("Required method was not overridden");
        return type.equals(this.getType());
    }

    //#####################################################################################################
    // HAS

    public boolean hasDate()
    {
        // Empty and null dates are treated alike; getDateCalendar skips parsing for both.
        String date = this.getDate();
        return date != null && !"".equals(date);
    }
    //endregion
}

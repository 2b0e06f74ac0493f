package hu.ng.koponyeg.services.api.koponyeg.response.items.push._dep.items;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import hu.ng.koponyeg.modul.notification.system.items.main.MbmNotification;
import hu.ng.koponyeg.services.api.koponyeg.response.items.push._dep._base.BasePushMessage;

import java.io.Serializable;

/**
 * Ez a modell adja vissza az azonosításhoz szükséges elemeket a push nyélzeten.
 */
@Deprecated()
public class MbmPushMessage
    extends BasePushMessage
{
    /**
     * Payload tartalom, a MbmPushMessage mellé.
     */
    public static class PushPayload
        implements Serializable
    {
        /**
         * A push figyelmeztetés típusa ( Condition ) Az értéke most, a 'minute_by_minute' lehet.
         */
        @SerializedName(value = "type")
        private String type;

        /**
         * A push azonosítója.
         */
        @SerializedName(value = "id")
        private Integer id;

        /** A push üzenet dátuma. */
        @SerializedName(value = "date")
        private String date;

        /**
         * A push figyelmeztetés típusa ( Condition ) Az értéke most, a 'minute_by_minute' lehet.
         *
         * @param content A klasz amiből kinyerjük az adatot.
         */
        public static String getType(PushPayload content)
        {
            return content.type;
        }

        /**
         * A push azonosítója.
         *
         * @param content A klasz amiből kinyerjük az adatot.
         */
        public static Integer getId(PushPayload content)
        {
            // Boxed Integer, so an absent "id" stays null and hasID can tell it apart from zero.
            return content.id;
        }

        /**
         * A push üzenet dátuma.
         *
         * @param content A klasz amiből kinyerjük az adatot.
         */
        public static String getDate(PushPayload content)
        {
            return content.date;
        }

    }

    /**
     * Payload tartalom.
     */
    @SerializedName(value = "data")
    private PushPayload data;

    /**
     * A topic mező.
     */
    @SerializedName(value = "topic")
    private String     topic   = null;

    //region Getters
    //#####################################################################################################
    // GET

    @Override
    public String getDate()
    {
        // Null when the "data" object was absent from the push.
        return this.data != null ? PushPayload.getDate(this.data) : null;
    }

    /**
     * A payload azonosítója, ha van payload.
     */
    public Integer getID()
    {
        // Null both when "data" is absent and when it has no "id".
        return this.data != null ? PushPayload.getId(this.data) : null;
    }

    @Override
    @NonNull
    public Class<?> getNotificationPresenter()
    {
        // Decides which screen opens for a minute-by-minute push.
        return MbmNotification.class;
    }

    /**
    * A topic mező.
    */
    public String getTopic()
    {
        return this.topic;
    }

    @Override
    public String getType()
    {
        // isValid matches this against "minute_by_minute"; any other value marks the message
        // invalid.
        return this.data != null ? PushPayload.getType(this.data) : null;
    }

    //endregion

    // HAS

    public boolean hasID()
    {
        // Zero counts as present; only a missing payload or id is false.
        return getID() != null;
    }

    public boolean hasTopic()
    {
        // An empty topic counts as missing.
        return this.topic != null && !"".equals(this.topic);
    }

    @Keep
    @Override
    public String getDefaultKnowType()
    {
        // Kept so shrinking does not strip this override that isValid calls through the base
        // class.
        return "minute_by_minute";
    }

}

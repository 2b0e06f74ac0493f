package hu.ng.koponyeg.services.api.koponyeg.response.items.push._dep.items;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import hu.ng.koponyeg.modul.notification.system.items.main.DailyForecastNotification;
import hu.ng.koponyeg.services.api.koponyeg.response.items.push._dep._base.BasePushMessage;

import java.io.Serializable;

/**
 * Ez a modell adja vissza az azonosításhoz szükséges elemeket a push nyélzeten.
 */
@Deprecated()
public class DailyPushMessage
    extends BasePushMessage
{
    /**
     * Payload tartalom, a DailyPushMessage mellé.
     */
    public static class PushPayload
        implements Serializable
    {
        /**
         * A push figyelmeztetés típusa ( Condition ) Az értéke most, a 'daily' lehet.
         */
        @SerializedName(value = "type")
        private String type;

        /** A push üzenet dátuma. */
        @SerializedName(value = "date")
        private String date;

        /**
         * A push üzenet típusa ( Condition ) Az értéke most, a 'daily' lehet.
         *
         * @param content A klasz amiből kinyerjük az adatot.
         */
        public static String getType(PushPayload content)
        {
            return content.type;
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
     * Push token.
     */
    @SerializedName(value = "token")
    private String     token   = null;

    //region Getters
    //#####################################################################################################
    // GET

    @Override
    public String getDate()
    {
        // Null when the "data" object was absent from the push.
        return this.data != null ? PushPayload.getDate(this.data) : null;
    }

    @Override
    @NonNull
    public Class<?> getNotificationPresenter()
    {
        // Decides which screen opens for a daily push.
        return DailyForecastNotification.class;
    }

    public String getToken()
    {
        return this.token;
    }

    @Override
    public String getType()
    {
        // isValid matches this against "daily"; any other value marks the message invalid.
        return this.data != null ? PushPayload.getType(this.data) : null;
    }

    //#####################################################################################################
    // HAS

    public boolean hasToken()
    {
        // An empty token counts as missing.
        return this.token != null && !"".equals(this.token);
    }
    //endregion

    @Keep
    @Override
    public String getDefaultKnowType()
    {
        // Kept so shrinking does not strip this override that isValid calls through the base
        // class.
        return "daily";
    }
}

/*
 * Parses a JSON push payload into a caller-chosen BasePushMessage subclass by reading it as a
 * generic FirebaseMessage envelope and returning its "message" field. Because of type erasure, get
 * builds a ParameterizedType at runtime so Gson knows which subclass to create for that field.
 * Null or empty input, a null parse result and any exception all give null, and exceptions are
 * passed to CrashReporter instead of being thrown.
 */
package hu.ng.koponyeg.services.api.koponyeg.response.items.push._dep;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import hu.ng.koponyeg.services.api.koponyeg.response._base.BaseApiResponse;
import hu.ng.koponyeg.services.api.koponyeg.response.items.push._dep._base.BasePushMessage;

import app.analytics.CrashReporter;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Válasz osztály, amely egy FirebaseMessage értékét fogja tárolni.
 *
 * @see BaseApiResponse
 */
@Deprecated()
public class FirebaseMessageResponse
{
    /**
     * Üzenet objektum.
     */
    public static class FirebaseMessage<T extends BasePushMessage>
        extends BaseApiResponse
    {
        /**
         * Üzenet.
         */
        @SerializedName("message")
        private T  message;

        /**
         * Üzenet lekérdezése.
         */
        public T getMessage()
        {
            return this.message;
        }

        /**
         * Egy érték jelző, az üzenet létezéséről.
         */
        public boolean hasMessage()
        {
            return this.message != null;
        }
    }

    //region Static methods

    /**
     * A JSON szövegből a megadott típusú {@link BasePushMessage} objektumot állítja elő.
     */
    @Nullable
    public static <T extends BasePushMessage> T get(String data, final Class<T> type)
    {
        try
        {
            // Null or empty input returns null before Gson is called.
            if (data == null || "".equals(data)) return null;

            // Describes FirebaseMessage<type>; for example, DailyPushMessage.class makes Gson
            // build a FirebaseMessage whose message is a DailyPushMessage.
            ParameterizedType parameteredType = new ParameterizedType()
            {
                /**
                 * @inheritDoc
                 **/
                @Override
                public Type[] getActualTypeArguments()
                {
                    return new Type[] { type };
                }

                /**
                 * @inheritDoc
                 **/
                @Override
                public Type getRawType()
                {
                    return FirebaseMessage.class;
                }

                /**
                 * @inheritDoc
                 **/
                @Override
                public Type getOwnerType()
                {
                    return null;
                }
            };

            FirebaseMessage<T> firebaseMessage = new Gson().fromJson(data, parameteredType);

            // If the JSON has no "message" key, the field stays null and the caller gets null too.
            return firebaseMessage != null ? firebaseMessage.getMessage() : null;
        }
        catch (Exception e)
        {
            // Malformed JSON and any other failure are recorded here, and the caller gets null.
            CrashReporter.recordException(e);

            return null;
        }
    }

    //endregion
}

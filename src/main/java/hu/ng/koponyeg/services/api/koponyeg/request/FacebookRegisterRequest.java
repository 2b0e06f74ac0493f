/*
 * Holds the two tokens sent when registering with Facebook: the Facebook token is required, while
 * the FCM token may be null.
 */
package hu.ng.koponyeg.services.api.koponyeg.request;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import hu.ng.koponyeg.services.api.koponyeg.request._base.BaseApiRequest;

public class FacebookRegisterRequest extends BaseApiRequest {
    @SerializedName("fb_token")
    private String fbToken;

    @SerializedName("fcm_token")
    private String fcmToken;

    /**
     * Both values are set only here because the class has no setters, so a request cannot change
     * after it is built.
     */
    public FacebookRegisterRequest(@NonNull String fbToken, @Nullable String fcmToken) {
        this.fbToken = fbToken;
        this.fcmToken = fcmToken;
    }
}

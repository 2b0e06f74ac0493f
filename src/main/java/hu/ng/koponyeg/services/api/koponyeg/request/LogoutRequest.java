/*
 * Sends the ID of the user who is logging out under the JSON key "user_id"; the value is fixed at
 * construction.
 */
package hu.ng.koponyeg.services.api.koponyeg.request;

import com.google.gson.annotations.SerializedName;

import hu.ng.koponyeg.services.api.koponyeg.request._base.BaseApiRequest;

/**
 * User kijelentkezés.
 */
public class LogoutRequest extends BaseApiRequest {
    @SerializedName("user_id")
    private Integer userID;

    public LogoutRequest(Integer userID) {
        this.userID = userID;
    }
}

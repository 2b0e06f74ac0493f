/*
 * Wraps the email address for a forgotten-password call. The address can be passed to the
 * constructor or set later, and requireEmail checks it before it is used.
 */
package hu.ng.koponyeg.services.api.koponyeg.request;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import hu.ng.koponyeg.services.api.koponyeg.request._base.BaseApiRequest;

public class ForgotPasswordRequest extends BaseApiRequest {
    @SerializedName("email")
    private String email;

    public ForgotPasswordRequest() {
    }

    @NonNull
    public String requireEmail() {
        if (this.email == null || "".equals(this.email)) {
            throw new NullPointerException("Missing email field or empty. Pls check and fix it!");
        }

        return this.email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public ForgotPasswordRequest(String email) {
        this.email = email;
    }
}

/*
 * Carries a single code value, serialized under the JSON key "code", for a deprecated Facebook
 * login call; it can be built empty and filled through the setter, or built with the code
 * directly.
 */
package hu.ng.koponyeg.services.api.koponyeg.request;

import com.google.gson.annotations.SerializedName;

import hu.ng.koponyeg.services.api.koponyeg.request._base.BaseApiRequest;

@Deprecated
public class FacebookLoginRequest extends BaseApiRequest {
    @SerializedName("code")
    private String code;

    public FacebookLoginRequest() {
    }

    public void setCode(String code) {
        this.code = code;
    }

    public FacebookLoginRequest(String code) {
        this.code = code;
    }
}

/*
 * Holds one image for upload as a single data-URI string, built from an image type and base64
 * data.
 */
package hu.ng.koponyeg.services.api.koponyeg.request;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import hu.ng.koponyeg.services.api.koponyeg.request._base.BaseApiRequest;

/**
 * Temporary kép feltöltésekor.
 */
public class TemporaryImageRequest extends BaseApiRequest {
    @SerializedName("image")
    private String image;

    public String getImage() {
        return this.image;
    }

    public boolean hasImage() {
        // Once setImage has run this is always true, since the prefix alone makes the string
        // non-empty.
        return this.image != null && !"".equals(this.image);
    }

    @Keep
    public void setImage(String type, String data) {
        this.image = "data:image/" + type + ";base64," + data;
    }
}

/*
 * Parses an error payload shaped like {"errors": [...]} with Gson and exposes the first entry.
 * That entry's status, detail, title and source pointer feed a single user-facing message. get()
 * builds the Response wrapper and takes its first error, then getMessage() and hasMessage() pick
 * one field by a fixed priority. Parse failures go to CrashReporter instead of being thrown, so
 * callers only ever see null.
 */
package hu.ng.koponyeg.services.api.koponyeg.response;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import hu.ng.koponyeg.R;
import hu.ng.koponyeg.core.AppCore;

import app.analytics.CrashReporter;
import app.core.event.BuildConfig;

import java.io.Serializable;
import java.util.List;

public class ErrorBody {

    @Nullable
    public static ErrorBody get(final String bytes) {
        if (bytes == null || "".equals(bytes)) {
            return null;
        }

        try {
            final Response foundInRealm = new Gson().fromJson(bytes, Response.class);

            if (foundInRealm != null) {
                return foundInRealm.getError();
            }
        } catch (final Exception e) {
            CrashReporter.logThrowable(e);
        }

        return null;
    }

    @SerializedName("status")
    private String status = null;

    @SerializedName("detail")
    private String details = null;

    @SerializedName("title")
    private String title = null;

    @SerializedName("source")
    private Source source = null;

    public String getDetails() {
        return details;
    }

    @Nullable
    public String getMessage() {
        if (hasDetails()) {
            return details;
        } else if (hasTitle()) {
            return title;
        } else if (hasSource() && source.hasPointer() && BuildConfig.isDisabled()) {
            return source.getPointer();
        } else if (hasStatus()) {
            return AppCore.getAppContext().getResources().getString(R.string.error_status_code, status);
        }

        return null;
    }

    public Source getSource() {
        return source;
    }

    public String getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public boolean hasDetails() {
        return details != null && !"".equals(details);
    }

    public boolean hasMessage() {
        // Checks the same four conditions as getMessage(), so it is true exactly when one of those
        // branches would be taken.
        return hasDetails() || hasStatus() || hasTitle() || (hasSource() && source.hasPointer() && BuildConfig.isDisabled());
    }

    public boolean hasSource() {
        return source != null;
    }

    public boolean hasStatus() {
        return status != null && !"".equals(status);
    }

    public boolean hasStatusCode() {
        // A null or non-numeric status makes parseInt throw NumberFormatException, so "404" gives
        // true while null or "abc" gives false.
        try {
            Integer.parseInt(status);

            return true;
        } catch (final NumberFormatException e) {
            return false;
        }
    }

    public boolean hasTitle() {
        return title != null && !"".equals(title);
    }

    public static class Response implements Serializable {

        @SerializedName("errors")
        private List<ErrorBody> errors = null;

        @Nullable
        public ErrorBody getError() {
            return hasErrors() ? errors.get(0) : null;
        }

        public List<ErrorBody> getErrors() {
            return errors;
        }

        public boolean hasErrors() {
            return errors != null && !errors.isEmpty();
        }

    }

    public static class Source implements Serializable {

        @SerializedName("pointer")
        private String pointer = null;

        public String getPointer() {
            return pointer;
        }

        public boolean hasPointer() {
            return pointer != null && !"".equals(pointer);
        }

    }

}

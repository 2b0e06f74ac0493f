package weather.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.google.gson.annotations.SerializedName;

import hu.ng.koponyeg.R;
import hu.ng.koponyeg.core.AppCore;

import app.model.SkyIcon;
import app.util2.NumberUtils;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

/**
 * Forecast model class
 */
@SuppressWarnings({"unused", "RedundantSuppression"})
public class Forecast implements Serializable {

    @SuppressWarnings("CanBeFinal")
    @SerializedName("place_id")
    private Integer placeID;

    @SuppressWarnings("CanBeFinal")
    @SerializedName("rain")
    private double rain;

    @SuppressWarnings("CanBeFinal")
    @SerializedName("rain_type")
    private String rainType;

    @SuppressWarnings("CanBeFinal")
    @SerializedName("items")
    private List<Forecast.ForecastDetail> items;

    public Integer getPlaceID() {
        return placeID;
    }

    /**
     * Return first next forecast detail item
     *
     * @return forecast detail
     */
    @NonNull
    public Forecast.ForecastDetail getFirstNextDetail() {
        // Index 1 is read without a size check, so a list shorter than two items throws
        // IndexOutOfBoundsException; callers can test hasThreeItems() first.
        Forecast.ForecastDetail forecast = items.get(1);
        if (!Forecast.ForecastDetail.isTypeValid(forecast)) {
            // A missing type is reported as NullPointerException, the same as a missing
            // temperature, so callers catching only that type see both failures.
            throw new NullPointerException("Missing or empty type in first next forecast detail");
        }
        if (!Forecast.ForecastDetail.isTemperatureValid(forecast)) {
            throw new NullPointerException("Missing temperature obj in first next forecast detail");
        }
        return forecast;
    }

    /**
     * Return current forecast detail item
     *
     * @return forecast detail
     * @throws NullPointerException missing field
     * @throws RuntimeException     wrong type or invalid forecast
     */
    @NonNull
    public Forecast.ForecastDetail getNowDetail() throws NullPointerException, RuntimeException {
        // The current slot is always index 0; an empty or null list throws here before any
        // validation runs.
        Forecast.ForecastDetail forecast = items.get(0);
        Objects.requireNonNull(forecast);
        if (!Forecast.ForecastDetail.isTypeValid(forecast)) {
            throw new NullPointerException("Missing or empty type in now forecast detail");
        }
        // The type must be exactly "now" (case-sensitive); any other valid type fails with a
        // message-less RuntimeException rather than a NullPointerException.
        if (!"now".equals(Forecast.ForecastDetail.getType(forecast))) {
            throw new RuntimeException();
        }
        // getTemperature() unboxes the Double, so this check keeps later reads from throwing on a
        // null value.
        if (!Forecast.ForecastDetail.isTemperatureValid(forecast)) {
            throw new NullPointerException("Missing temperature obj in now forecast detail");
        }
        return forecast;
    }

    /**
     * Build rain status describe string by rain amount & type
     *
     * @return {@link String} describe text
     */
    @Nullable
    public String getRainDescription() {
        if (!hasRainType()) {
            return null;
        }
        // Amount and unit are joined with one space, e.g. rain 2.5 with type "mm" gives the
        // formatted number, a space, then "mm".
        return NumberUtils.formatDouble(this.rain) + " " + this.rainType;
    }

    /**
     * Return second next forecast detail item
     *
     * @return forecast detail
     */
    @NonNull
    public Forecast.ForecastDetail getSecondNextDetail() {
        // Index 2 is read without a size check; a list of fewer than three items throws
        // IndexOutOfBoundsException.
        Forecast.ForecastDetail forecast = items.get(2);
        if (!Forecast.ForecastDetail.isTypeValid(forecast)) {
            throw new NullPointerException("Missing or empty type in second next forecast detail");
        }
        if (!Forecast.ForecastDetail.isTemperatureValid(forecast)) {
            throw new NullPointerException("Missing temperature obj in second next forecast detail");
        }
        return forecast;
    }

    /**
     * Check detail items are available
     *
     * @return {@link Boolean}
     */
    public boolean hasItems() {
        return items != null && !items.isEmpty();
    }

    /**
     * Check place id was set or not
     *
     * @return {@link Boolean}
     */
    public boolean hasPlaceId() {
        return placeID != null;
    }

    /**
     * Check rain type was set or not
     *
     * @return {@link Boolean}
     */
    public boolean hasRainType() {
        // An empty string counts as absent, so getRainDescription() returns null for "" as well as
        // for null.
        return this.rainType != null && !"".equals(this.rainType);
    }

    /**
     * List has three items or not
     *
     * @return {@link Boolean}
     */
    public boolean hasThreeItems() {
        // Throws NullPointerException when items is null; hasItems() guards that case.
        return items.size() == 3;
    }

    /**
     * Forecast detail nested class. This class describe the whole weather
     * conditions.
     */
    public static class ForecastDetail implements Serializable {

        @SuppressWarnings("CanBeFinal")
        @SerializedName("temperature")
        private Double temperature;

        @SuppressWarnings({"FieldCanBeLocal", "CanBeFinal"})
        @SerializedName("type")
        private String type;

        @SuppressWarnings("CanBeFinal")
        @SerializedName("sky_icon")
        private String skyIcon;

        /**
         * Value isn't initialised, we lazy this value to get sky`s instance by
         * {@link SkyIcon} enum
         */
        public transient SkyIcon icon;

        /**
         * Test the {@link ForecastDetail#type} field exist or not and is not empty.
         *
         * @param detail {@link ForecastDetail} tested instance
         * @return {@link Boolean}
         */
        public static boolean isTypeValid(Forecast.ForecastDetail detail) {
            return detail.hasType();
        }

        /**
         * Fetch type value
         *
         * @return {@link String} forecast type value
         */
        public static String getType(Forecast.ForecastDetail detail) {
            return detail.type;
        }

        /**
         * Test the {@link ForecastDetail#temperature} field exist or not
         *
         * @param detail {@link ForecastDetail} tested instance
         * @return {@link Boolean}
         */
        public static boolean isTemperatureValid(Forecast.ForecastDetail detail) {
            return detail.hasTemperature();
        }

        /**
         * Return the {@link SkyIcon} instance or null if we missing or invalid sky
         * icon value
         *
         * @return {@link SkyIcon}
         */
        @Nullable
        public SkyIcon getIcon() {
            // A null result from fromApiValue is not cached, so an unknown sky value is looked up
            // again on every call.
            if (this.icon != null) {
                return this.icon;
            }
            // The field is transient, so after deserialization it is null and is rebuilt here on
            // first use.
            return this.icon = SkyIcon.fromApiValue(this.skyIcon);
        }

        /**
         * Return the current temperature value
         *
         * @return {@link Double}
         */
        public double getTemperature() {
            // Unboxing throws NullPointerException when temperature is absent; check
            // hasTemperature() first.
            return this.temperature;
        }

        /**
         * Return the {@link Forecast.ForecastDetail#type} field in {@link String}
         * value.
         *
         * @return {@link String}
         */
        @Nullable
        public String getTypeLabel() {
            @StringRes int res = getTypeStringRes();
            // -1 marks an unknown type; it is not a valid resource id and must not reach
            // getString.
            if (res == -1) {
                return null;
            }
            return AppCore.getAppContext().getResources().getString(res);
        }

        /**
         * Return the {@link Forecast.ForecastDetail#type} field as String resource id.
         *
         * @return {@link StringRes} or -1 if invalid type
         */
        @StringRes
        public int getTypeStringRes() {
            // Switching on a null String throws NullPointerException, so type must be set before
            // calling; unknown values fall through to -1.
            switch (this.type) {
                case "now":
                    return R.string.notification_daily_type_at_now;
                case "morning":
                    return R.string.notification_daily_type_at_morning;
                case "afternoon":
                    // "afternoon" maps to the noon/afternoon label, not a separate afternoon
                    // string.
                    return R.string.notification_daily_type_at_noon_afternoon;
                case "evening":
                    return R.string.notification_daily_type_at_evening;
                case "noon":
                    return R.string.notification_daily_type_at_noon;
                case "midnight":
                    return R.string.notification_daily_type_at_midnight;
            }
            return -1;
        }

        /**
         * Check {@link ForecastDetail#temperature} was set or not
         *
         * @return {@link Boolean}
         */
        public final boolean hasTemperature() {
            return this.temperature != null;
        }

        /**
         * Check {@link ForecastDetail#type} was set or not & not empty {@link String}
         *
         * @return {@link Boolean}
         */
        public final boolean hasType() {
            return this.type != null && !"".equals(this.type);
        }

    }

}

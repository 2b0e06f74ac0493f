/*
 * Looks up each required view of the daily forecast screen inside the given root view and stores
 * it in the matching field of the target activity. A view that is missing, or is not of the
 * expected type, makes the constructor throw. The left and right arrow views are also kept in this
 * object's public fields, and each gets a debounced click listener that calls the activity's back
 * or next navigation method. All binding happens in the constructor, so the activity's fields can
 * be used as soon as it returns.
 */
package hu.ng.koponyeg.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextClock;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;

import com.github.florent37.diagonallayout.DiagonalLayout;
import com.hanks.htextview.evaporate.EvaporateTextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hu.ng.koponyeg.R;
import hu.ng.koponyeg.view.app.CustomIndicator;
import hu.ng.koponyeg.view.other.viewpager._base.BaseViewPager;

public final class DailyForecastActivity_ViewBinding implements Unbinder {

    @UiThread
    public DailyForecastActivity_ViewBinding(DailyForecastActivity target, View view) {
        // Utils.findRequiredViewAsType throws an exception when the id is absent or the view
        // cannot be cast, and the quoted field description goes into its message.
        target.backFrame = Utils.findRequiredViewAsType(view, R.id.daily_forecast_bg, "field 'backFrame'", FrameLayout.class);
        target.diagonalLayout = Utils.findRequiredViewAsType(view, R.id.daily_forecast_diagonal_layout, "field 'diagonalLayout'", DiagonalLayout.class);
        target.indicator = Utils.findRequiredViewAsType(view, R.id.daily_forecast_indicator, "field 'indicator'", CustomIndicator.class);
        target.placeName = Utils.findRequiredViewAsType(view, R.id.daily_forecast_place_name, "field 'placeName'", EvaporateTextView.class);
        target.textClock = Utils.findRequiredViewAsType(view, R.id.daily_forecast_text_clock, "field 'textClock'", TextClock.class);
        target.skyIcon = Utils.findRequiredViewAsType(view, R.id.daily_forecast_sky_icon, "field 'skyIcon'", AppCompatImageView.class);
        target.currentTemperature = Utils.findRequiredViewAsType(view, R.id.daily_forecast_current_temperature, "field 'currentTemperature'", EvaporateTextView.class);
        target.navigateParent = Utils.findRequiredViewAsType(view, R.id.daily_forecast_navigate_parent, "field 'navigateParent'", FrameLayout.class);
        View view1;
        // The arrow is fetched once as a plain View so that the same instance can be cast into the
        // field and also receive the click listener; the description names both uses for the error
        // message.
        view1 = Utils.findRequiredView(view, R.id.daily_forecast_navigate_left, "field 'navigateLeft' and method 'onNavigateBack'");
        target.navigateLeft = Utils.castView(view1, R.id.daily_forecast_navigate_left, "field 'navigateLeft'", AppCompatImageView.class);
        navigateLeftView = view1;
        // DebouncingOnClickListener ignores further clicks until the current one has been handled
        // on the main thread, so a fast double tap navigates only once.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onNavigateBack();
            }
        });
        // Same pattern as the left arrow, but it calls the activity's forward method, whose name
        // is used exactly as it is spelled.
        view1 = Utils.findRequiredView(view, R.id.daily_forecast_navigate_right, "field 'navigateRight' and method 'onNavigateNExt'");
        target.navigateRight = Utils.castView(view1, R.id.daily_forecast_navigate_right, "field 'navigateRight'", AppCompatImageView.class);
        navigateRightView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onNavigateNExt();
            }
        });
        // The place pager comes from the shared base_viewpager id rather than a daily_forecast_
        // id, so the layout must contain that id.
        target.placePager = Utils.findRequiredViewAsType(view, R.id.base_viewpager, "field 'placePager'", BaseViewPager.class);
    }

    /**
     * Holds the left arrow view that carries the click listener set in the constructor.
     */
    public View navigateLeftView;

    public View navigateRightView;

    @Override
    public void unbind() {
    }
}

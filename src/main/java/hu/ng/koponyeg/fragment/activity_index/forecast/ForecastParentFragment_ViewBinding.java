/*
 * Wires the forecast parent fragment to its inflated layout. The constructor looks up each
 * required view by id, casts it to the field's type and assigns it straight into the fragment,
 * then attaches click handlers. Views that carry listeners are also kept in this binding's public
 * fields. Any missing id makes ButterKnife throw at construction, with the field or method named
 * in the description string, so the layout and this binding must change together. The constructor
 * must run on the UI thread after inflation, and unbind undoes nothing.
 */
package hu.ng.koponyeg.fragment.activity_index.forecast;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;

import com.hanks.htextview.evaporate.EvaporateTextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hu.ng.koponyeg.R;
import hu.ng.koponyeg.view.app.CustomIndicator;
import hu.ng.koponyeg.view.app.TextClockView;
import hu.ng.koponyeg.view.other.recyclerview.BaseRecyclerView;
import hu.ng.koponyeg.view.other.scrollview.nested._base.BaseNestedScrollView;
import hu.ng.koponyeg.view.other.swiperefresh.BaseSwipeRefreshLayout;
import hu.ng.koponyeg.view.other.viewpager.WrapContentViewPager2;
import hu.ng.koponyeg.view.other.viewpager._base.BaseViewPager;

public class ForecastParentFragment_ViewBinding implements Unbinder {
    /**
     * Raw views that received listeners; each is assigned once in the constructor and stays set,
     * because unbind clears nothing.
     */
    public View profileMenuItem;
    public View rotateMenuItem;
    public View placeNameView;
    public View fullScreenButton;
    public View favoritesMenuItem;
    public View settingsMenuItem;

    @UiThread
    public ForecastParentFragment_ViewBinding(final ForecastParentFragment fragment, View source) {
        fragment.refreshLayout = Utils.findRequiredViewAsType(source, R.id.base_swipe_refresh_layout, "field 'refreshLayout'", BaseSwipeRefreshLayout.class);
        fragment.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.base_nestedscrollview, "field 'nestedScrollView'", BaseNestedScrollView.class);

        fragment.pageContent = Utils.findRequiredViewAsType(source, R.id.base_page_content, "field 'pageContent'", RelativeLayout.class);
        fragment.nearbyPlaceMarker = Utils.findRequiredViewAsType(source, R.id.forecast_nearby_place_marker, "field 'nearbyPlaceMarker'", AppCompatImageView.class);
        // The place name view is fetched untyped first, so the raw view can be kept in
        // placeNameView for its listener, and is then cast to EvaporateTextView; the description
        // names both the field and the long-click method for the lookup's error message.
        fragment.placeName = Utils.castView(placeNameView = Utils.findRequiredView(source, R.id.forecast_place_name, "field 'placeName' and method 'showPlaceForecastDownloadTime'"), R.id.forecast_place_name, "field 'placeName'", EvaporateTextView.class);
        // This is a plain long-click listener with no debouncing; the fragment's boolean result is
        // returned as-is and decides whether the long click counts as consumed.
        placeNameView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return fragment.showPlaceForecastDownloadTime();
            }
        });

        fragment.dataBackground = Utils.findRequiredViewAsType(source, R.id.forecast_data_background, "field 'dataBackground'", AppCompatImageView.class);
        fragment.secondRowParent = Utils.findRequiredViewAsType(source, R.id.forecast_second_row_parent, "field 'secondRowParent'", RelativeLayout.class);
        fragment.indicator = Utils.findRequiredViewAsType(source, R.id.forecast_indicator, "field 'indicator'", CustomIndicator.class);
        fragment.clock = Utils.findRequiredViewAsType(source, R.id.forecast_textclock, "field 'clock'", TextClockView.class);

        fragment.astronomySunRise = Utils.findRequiredViewAsType(source, R.id.forecast_parent_astronomy_sunrise, "field 'astronomySunRise'", EvaporateTextView.class);
        fragment.astronomySunSet = Utils.findRequiredViewAsType(source, R.id.forecast_parent_astronomy_sunset, "field 'astronomySunSet'", EvaporateTextView.class);
        fragment.astronomyMoonPhases = Utils.findRequiredViewAsType(source, R.id.forecast_parent_astronomy_moon_phases, "field 'astronomyMoonPhases'", EvaporateTextView.class);
        fragment.cardsBgMask = Utils.findRequiredViewAsType(source, R.id.place_forecast_parent_bg_mask_card_viewpager, "field 'cardsBgMask'", BaseViewPager.class);
        fragment.cardsValues = Utils.findRequiredViewAsType(source, R.id.place_forecast_parent_card_values_viewpager, "field 'cardsValues'", BaseViewPager.class);
        fragment.placeDetailsViewPager = Utils.findRequiredViewAsType(source, R.id.base_viewpager, "field 'placeDetailsViewPager'", WrapContentViewPager2.class);

        fragment.recyclerView = Utils.findRequiredViewAsType(source, R.id.base_recyclerview, "field 'recyclerView'", BaseRecyclerView.class);

        View view;

        // The chained assignment keeps the view in its public field and in the local that is used
        // to attach the listener; all four menu items call onRightMenuAction with the clicked
        // view, so the fragment can tell them apart only through that argument.
        rotateMenuItem = view = Utils.findRequiredView(source, R.id.forecast_menu_item_rotate, "method 'onRightMenuAction'");
        // DebouncingOnClickListener ignores clicks that arrive before a post to the main thread
        // re-enables it, which stops a rapid double tap from triggering the action twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onRightMenuAction(v);
            }
        });

        profileMenuItem = view = Utils.findRequiredView(source, R.id.forecast_menu_item_profile, "method 'onRightMenuAction'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onRightMenuAction(v);
            }
        });

        favoritesMenuItem = view = Utils.findRequiredView(source, R.id.forecast_menu_item_favorites, "method 'onRightMenuAction'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onRightMenuAction(v);
            }
        });

        settingsMenuItem = view = Utils.findRequiredView(source, R.id.forecast_menu_item_ettings, "method 'onRightMenuAction'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onRightMenuAction(v);
            }
        });

        // The full-screen button uses its own handler, openDailyInFullScreen, and gets the same
        // debouncing.
        fullScreenButton = view = Utils.findRequiredView(source, R.id.forecast_daily_open_as_full_screen, "method 'openDailyInFullScreen'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.openDailyInFullScreen(v);
            }
        });
    }

    /**
     * Unbinding is a no-op: the fragment fields and listeners set above remain attached.
     */
    @Override
    @CallSuper
    public void unbind() {
    }
}

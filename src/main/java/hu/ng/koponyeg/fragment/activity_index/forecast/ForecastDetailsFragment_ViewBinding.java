/*
 * Wires a ForecastDetailsFragment to its inflated layout. The constructor looks up each required
 * view by id and stores it in a fragment field or view list. It also attaches debounced click
 * listeners that forward to onRightMenuAction or onNavigateTo, and keeps the views that carry
 * listeners in this object's own public fields. Construction runs on the UI thread. unbind
 * reverses the wiring by nulling each fragment field set here and clearing every listener.
 */
package hu.ng.koponyeg.fragment.activity_index.forecast;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.gjiazhe.panoramaimageview.PanoramaImageView;
import com.google.android.material.button.MaterialButton;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hu.ng.koponyeg.R;
import hu.ng.koponyeg.view.other.DescriptionImageView;
import hu.ng.koponyeg.view.other.swiperefresh.BaseSwipeRefreshLayout;

/**
 * Binding for {@link ForecastDetailsFragment}
 */
public final class ForecastDetailsFragment_ViewBinding implements Unbinder {

    @UiThread
    public ForecastDetailsFragment_ViewBinding(ForecastDetailsFragment fragment, View view) {
        // Kept so unbind can reach the same fragment again and null the fields assigned below.
        this.target = fragment;
        // Each required lookup throws if the id is absent or the view has another type; the quoted
        // text only names the field in that error message.
        fragment.background = Utils.findRequiredViewAsType(view, R.id.forecast_data_background, "field 'background'", PanoramaImageView.class);
        fragment.refreshLayout = Utils.findRequiredViewAsType(view, R.id.base_swipe_refresh_layout, "field 'refreshLayout'", BaseSwipeRefreshLayout.class);
        fragment.pageContent = Utils.findRequiredViewAsType(view, R.id.base_page_content, "field 'pageContent'", RelativeLayout.class);
        fragment.statusbarView = Utils.findRequiredView(view, R.id.base_statusbar_bar_view, "field 'statusbarView'");
        View searchView;
        // The chained assignment keeps one view in both the local, used to attach the listener,
        // and the field, used by unbind to remove it.
        menuSearchItem = searchView = Utils.findRequiredView(view, R.id.forecast_menu_item_search, "method 'onRightMenuAction'");
        // DebouncingOnClickListener drops further clicks until the main thread runs its posted
        // reset, so a quick double tap on any debounced view calls the fragment method once.
        searchView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The three menu items share onRightMenuAction and pass the clicked view, so the
                // fragment must tell them apart by the view it receives.
                fragment.onRightMenuAction(v);
            }
        });
        View profileView;
        menuProfileItem = profileView = Utils.findRequiredView(view, R.id.forecast_menu_item_profile, "method 'onRightMenuAction'");
        profileView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onRightMenuAction(v);
            }
        });
        View settingsView;
        menuSettingsItem = settingsView = Utils.findRequiredView(view, R.id.forecast_menu_item_settings, "method 'onRightMenuAction'");
        settingsView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onRightMenuAction(v);
            }
        });
        View observationsView;
        // Observations, human-meteorology and articles-more all route to onNavigateTo with the
        // clicked view.
        jumpToObservations = observationsView = Utils.findRequiredView(view, R.id.forecast_place_jump_to_observations, "method 'onNavigateTo'");
        observationsView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onNavigateTo(v);
            }
        });
        View humanMeteorologyView;
        humanMeteorologyShowText = humanMeteorologyView = Utils.findRequiredView(view, R.id.place_forecast_human_meteorology_show_text, "method 'onNavigateTo'");
        humanMeteorologyView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onNavigateTo(v);
            }
        });
        View articlesMoreView;
        articlesMoreButton = articlesMoreView = Utils.findRequiredView(view, R.id.forecast_details_articles_more, "method 'onNavigateTo'");
        articlesMoreView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onNavigateTo(v);
            }
        });
        // The same three menu ids are looked up again, this time typed as DescriptionImageView, so
        // those layouts must use that class; since required lookups never return null, the
        // filtered list always holds all three.
        fragment.topButtons = Utils.listFilteringNull(Utils.findRequiredViewAsType(view, R.id.forecast_menu_item_search, "field 'topButtons'", DescriptionImageView.class), Utils.findRequiredViewAsType(view, R.id.forecast_menu_item_profile, "field 'topButtons'", DescriptionImageView.class), Utils.findRequiredViewAsType(view, R.id.forecast_menu_item_settings, "field 'topButtons'", DescriptionImageView.class));
        // Five buttons typed as MaterialButton; the two step buttons appear only here and get no
        // click listener in this binding.
        fragment.actionButtons = Utils.listFilteringNull(Utils.findRequiredViewAsType(view, R.id.forecast_place_jump_to_observations, "field 'actionButtons'", MaterialButton.class), Utils.findRequiredViewAsType(view, R.id.place_forecast_text_forecast_step, "field 'actionButtons'", MaterialButton.class), Utils.findRequiredViewAsType(view, R.id.place_forecast_text_forecast_step_back, "field 'actionButtons'", MaterialButton.class), Utils.findRequiredViewAsType(view, R.id.forecast_details_articles_more, "field 'actionButtons'", MaterialButton.class), Utils.findRequiredViewAsType(view, R.id.place_forecast_human_meteorology_show_text, "field 'actionButtons'", MaterialButton.class));
    }

    /**
     * Cleared by unbind, so unbind may run only once per binding.
     */
    private ForecastDetailsFragment target;

    /**
     * Kept so unbind can clear this view's click listener.
     */
    public View menuSearchItem;

    public View menuProfileItem;

    public View menuSettingsItem;

    public View jumpToObservations;

    public View humanMeteorologyShowText;

    public View articlesMoreButton;

    @Override
    public void unbind() {
        // The target is copied to a local before the field is cleared, so the fragment can still
        // be reached for the nulling below.
        ForecastDetailsFragment fragment = this.target;
        this.target = null;
        fragment.background = null;
        fragment.refreshLayout = null;
        fragment.pageContent = null;
        fragment.statusbarView = null;
        fragment.topButtons = null;
        fragment.actionButtons = null;
        // Listeners are removed before the references are dropped, so the views no longer hold
        // callbacks into the fragment.
        menuSearchItem.setOnClickListener(null);
        menuSearchItem = null;
        menuProfileItem.setOnClickListener(null);
        menuProfileItem = null;
        menuSettingsItem.setOnClickListener(null);
        menuSettingsItem = null;
        jumpToObservations.setOnClickListener(null);
        jumpToObservations = null;
        humanMeteorologyShowText.setOnClickListener(null);
        humanMeteorologyShowText = null;
        articlesMoreButton.setOnClickListener(null);
        articlesMoreButton = null;
    }
}

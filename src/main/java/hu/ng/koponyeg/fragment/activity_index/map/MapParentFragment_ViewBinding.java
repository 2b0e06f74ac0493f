/*
 * Binds the map screen's selector spinner, view pager, last-updated and source cards, information
 * panel and touch blocker onto a MapParentFragment. A debounced tap on the information card then
 * calls toggleInformationDialog. Every lookup is required, so a layout lacking any of these ids
 * fails at construction. unbind is empty, so the fields and the listener stay set after it.
 */
package hu.ng.koponyeg.fragment.activity_index.map;

import android.view.View;
import android.widget.Spinner;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hu.ng.koponyeg.R;
import hu.ng.koponyeg.view.other.scrollview.nested._base.BaseNestedScrollView;
import hu.ng.koponyeg.view.other.viewpager._base.BaseViewPager;

public final class MapParentFragment_ViewBinding implements Unbinder {

    @UiThread
    public MapParentFragment_ViewBinding(MapParentFragment fragment, View view) {
        fragment.mapSpinner = Utils.findRequiredViewAsType(view, R.id.map_selector_spinner, "field 'mapSpinner'", Spinner.class);
        fragment.viewPager = Utils.findRequiredViewAsType(view, R.id.base_viewpager, "field 'viewPager'", BaseViewPager.class);
        fragment.lastUpdatedContainer = Utils.findRequiredViewAsType(view, R.id.map_information_updated_card, "field 'lastUpdatedContainer'", MaterialCardView.class);
        fragment.lastUpdated = Utils.findRequiredViewAsType(view, R.id.fragment_map_last_updated, "field 'lastUpdated'", MaterialTextView.class);
        fragment.sourceContainer = Utils.findRequiredViewAsType(view, R.id.map_information_source_card, "field 'sourceContainer'", MaterialCardView.class);
        fragment.source = Utils.findRequiredViewAsType(view, R.id.fragment_map_source, "field 'source'", MaterialTextView.class);
        fragment.informationsContainer = Utils.findRequiredViewAsType(view, R.id.map_information_details_container, "field 'informationsContainer'", BaseNestedScrollView.class);
        // The touch blocker is bound as a plain View, so any view type works for that id.
        fragment.touchBlocker = Utils.findRequiredView(view, R.id.map_touch_blocker_mask, "field 'touchBlocker'");
        fragment.mapDescription = Utils.findRequiredViewAsType(view, R.id.map_information_details, "field 'mapDescription'", MaterialTextView.class);
        fragment.mapInformationIcon = Utils.findRequiredViewAsType(view, R.id.map_information, "field 'mapInformationIcon'", AppCompatImageView.class);
        View informationCard;
        // Only a click listener is needed here, not a fragment field, so the card is looked up
        // without a type check.
        informationCardView = informationCard = Utils.findRequiredView(view, R.id.map_information_card, "method 'toggleInformationDialog'");
        informationCard.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The clicked view is ignored, because the toggle takes no argument.
                fragment.toggleInformationDialog();
            }
        });
    }

    /**
     * Holds the information card; nothing in this class clears it or its listener.
     */
    public View informationCardView;

    @Override
    public void unbind() {
    }
}

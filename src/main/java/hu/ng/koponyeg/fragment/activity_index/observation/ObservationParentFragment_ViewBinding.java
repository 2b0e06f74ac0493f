/*
 * Looks up the tab bar and view pager in an observation parent fragment's layout and assigns them
 * to its fields; no listeners are attached, so unbind has nothing to do.
 */
package hu.ng.koponyeg.fragment.activity_index.observation;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;

import butterknife.internal.Utils;

import hu.ng.koponyeg.R;
import hu.ng.koponyeg.view.other.viewpager._base.BaseViewPager;

public final class ObservationParentFragment_ViewBinding implements Unbinder {
    @UiThread
    public ObservationParentFragment_ViewBinding(ObservationParentFragment fragment, View view) {
        // Throws if either id is missing or the view is of another type.
        fragment.tabLayout = (TabLayout) Utils.findRequiredViewAsType(view, R.id.base_tablayout, "field 'tabLayout'", TabLayout.class);
        fragment.viewPager = (BaseViewPager) Utils.findRequiredViewAsType(view, R.id.base_viewpager, "field 'viewPager'", BaseViewPager.class);
    }

    @Override
    public void unbind() {
    }
}

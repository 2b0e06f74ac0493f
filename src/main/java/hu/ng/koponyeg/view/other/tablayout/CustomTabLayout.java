/*
 * TabLayout subclass whose only constructor passes null context and attributes.
 */
package hu.ng.koponyeg.view.other.tablayout;

import com.google.android.material.tabs.TabLayout;

public class CustomTabLayout extends TabLayout {

    protected CustomTabLayout() {
        super(null, null);
    }
}

/*
 * Builds FlexibleItemDecoration objects on the application context and configures their default
 * divider from the given integers.
 */
package app.bottombar.factory;

import eu.davidea.flexibleadapter.common.FlexibleItemDecoration;
import hu.ng.koponyeg.core.AppCore;

public class ItemFactory {

    public static FlexibleItemDecoration createWithIcons(Integer... icons) {
        FlexibleItemDecoration bar = new FlexibleItemDecoration(AppCore.getAppContext());
        bar.withDefaultDivider(icons);
        return bar;
    }

    public static FlexibleItemDecoration createDefault() {
        // Passes a single 0 as the divider argument.
        return createWithIcons(0);
    }
}

package app.bottombar.factory;

import hu.ng.koponyeg.core.AppCore;

public class ItemFactory {

    /**
     * Builds a bar on the app context and passes every given icon value to it in one call.
     */
    public static h.a.b.j.a_2 createWithIcons(Integer... icons) {
        h.a.b.j.a_2 bar = new h.a.b.j.a_2(AppCore.getAppContext());
        bar.g(icons);
        return bar;
    }

    /**
     * Uses a single 0 as the only icon value.
     */
    public static h.a.b.j.a_2 createDefault() {
        return createWithIcons(0);
    }
}

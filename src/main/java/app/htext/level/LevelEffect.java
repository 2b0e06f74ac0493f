/*
 * Adds level accessors to HandlerLookup; both throw a NullPointerException when called.
 */
package app.htext.level;

import app.htext.core.HandlerLookup;

public class LevelEffect extends HandlerLookup {

    public int getLevel() {
        throw null;
    }

    public void setLevel(int level) {
        throw null;
    }
}

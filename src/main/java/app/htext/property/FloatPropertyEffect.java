/*
 * Adds scale, offset and alpha accessors to HandlerLookup; each of the five throws a
 * NullPointerException when called.
 */
package app.htext.property;

import app.htext.core.HandlerLookup;

public class FloatPropertyEffect extends HandlerLookup {

    public float getScale() {
        throw null;
    }

    public void setOffset(float offset) {
        throw null;
    }

    public float getOffset() {
        throw null;
    }

    public void setScale(float scale) {
        throw null;
    }

    public void setAlpha(int alpha) {
        throw null;
    }

}

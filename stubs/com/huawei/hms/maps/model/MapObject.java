// Part of the HMS Maps stand-in (com.huawei.hms.maps.model, served by no registry here): what every object placed on
// the stand-in map shares, its tag and its removal from the map.
package com.huawei.hms.maps.model;

public abstract class MapObject {
    private final Runnable onRemove;
    private Object tag;
    private boolean removed;

    protected MapObject(Runnable onRemove) {
        this.onRemove = onRemove;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public void remove() {
        if (removed) return;
        removed = true;
        onRemove.run();
    }
}

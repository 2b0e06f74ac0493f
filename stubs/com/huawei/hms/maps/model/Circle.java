// Stand-in for HMS Maps' Circle (com.huawei.hms.maps.model, served by no registry here): a Circle the map holds until
// it is removed; it keeps the options it was made from.
package com.huawei.hms.maps.model;

public final class Circle extends MapObject {
    private final CircleOptions options;

    public Circle(CircleOptions options, Runnable onRemove) {
        super(onRemove);
        this.options = options;
    }

    public CircleOptions getOptions() {
        return options;
    }
}

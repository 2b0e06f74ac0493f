// Stand-in for HMS Maps' PatternItem (com.huawei.hms.maps.model, served by no registry here): one dash, dot or gap of
// a stroke pattern; the app only passes lists of them through.
package com.huawei.hms.maps.model;

/**
 * Empty in this stub; the public class keeps a pattern type and length.
 */
public class PatternItem {
}

// Stand-in for the view-animation builder interface the bottom bar code calls (served by no registry here; names
// after florent37 ViewAnimator): anything whose animation length can be set.
package com.github.florent37.viewanimator;

public interface AnimationBuilder {
    AnimationBuilder duration(long millis);
}

// Stand-in for the view-animation builder the app calls (served by no registry here; names after florent37
// ViewAnimator): animates the alpha of the given views through the given values. The animation starts by itself on
// the next frame of the first view, after the caller has set values and duration.
package com.github.florent37.viewanimator;

import android.animation.ObjectAnimator;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class ViewAnimator implements AnimationBuilder {

    private final List<View> views = new ArrayList<>();
    private float[] alphaValues;
    private long duration = 300;

    public static ViewAnimator animate(View... views) {
        ViewAnimator animator = new ViewAnimator();
        if (views != null) {
            for (View view : views) {
                if (view != null) animator.views.add(view);
            }
        }
        // Starts itself; florent37 ViewAnimator starts only on start(), and calling start() on
        // this stub too runs the animation twice.
        if (!animator.views.isEmpty()) animator.views.get(0).post(animator::start);
        return animator;
    }

    public ViewAnimator alpha(float... values) {
        alphaValues = values;
        return this;
    }

    @Override
    public ViewAnimator duration(long millis) {
        duration = millis;
        return this;
    }

    public void start() {
        if (alphaValues == null || alphaValues.length == 0) return;
        for (View view : views) {
            ObjectAnimator.ofFloat(view, View.ALPHA, alphaValues).setDuration(duration).start();
        }
    }
}

// Stand-in for the animator listener of the HTextView effect base (app.htext.core, a copy of library code that
// is not in the tree): an Animator.AnimatorListener whose callbacks do nothing, for effects that override one.
package app.htext.core;

import android.animation.Animator;

public class AnimatorEndListener implements Animator.AnimatorListener {

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}

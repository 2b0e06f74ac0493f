/*
 * Fades a view by animation and, when the animation starts, sets the view's clickable and
 * focusable flags to `enabled`.
 */
package hu.ng.koponyeg.fragment.activity_index.auth

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

internal class AnimationEnabledListener(val view: View, val enabled: Boolean) : AnimatorListenerAdapter() {
    override fun onAnimationStart(animation: Animator) {
        super.onAnimationStart(animation)
        view.isClickable = enabled
        view.isFocusable = enabled
    }
}

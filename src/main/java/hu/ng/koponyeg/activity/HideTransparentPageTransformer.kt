/*
 * After the fade sets a page's alpha, fully transparent pages become GONE and all others VISIBLE.
 */
package hu.ng.koponyeg.activity

import android.view.View

import viewpager.transforms.FadePageTransformer

class HideTransparentPageTransformer : FadePageTransformer() {

    override fun transformPage(view: View, position: Float) {
        super.transformPage(view, position)

        view.visibility = if (view.alpha > 0) {
            View.VISIBLE
        } else {
            View.GONE
        }

    }

}

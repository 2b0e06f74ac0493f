package hu.ng.koponyeg.activity

import android.view.View

import h.d.a.a

/**
 * After the base transform, fully transparent pages are set GONE so they take no touches or
 * drawing.
 */
class HideTransparentPageTransformer : a() {

    override fun transformPage(view: View, position: Float) {
        super.transformPage(view, position)

        view.visibility = if (view.alpha > 0) {
            View.VISIBLE
        } else {
            View.GONE
        }

    }

}

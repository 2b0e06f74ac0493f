/*
 * A click span for a text link that opens the terms help page through PageManager, with no
 * underline.
 */
package hu.ng.koponyeg.fragment.activity_index.auth

import android.view.View

import app.model.PageType as PageInfo
import app.text.span.NoUnderlineClickableSpan

import hu.ng.koponyeg.modul.page.PageManager

internal class TermsClickListener : NoUnderlineClickableSpan() {
    override fun onClick(widget: View) {
        PageManager.dispatchPageNoArgs(PageInfo.SETTINGS_HELP_ASZF)
    }
}

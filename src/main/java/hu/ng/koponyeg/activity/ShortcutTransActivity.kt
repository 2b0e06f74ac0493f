/*
 * Acts as a relay: the launcher intent is rebuilt by PageManager and started with CLEAR_TOP and
 * SINGLE_TOP so an existing index screen takes it, and this activity finishes at once.
 */
package hu.ng.koponyeg.activity

import android.content.Intent
import android.os.Bundle
import hu.ng.koponyeg.activity._framweork.BaseActivity
import hu.ng.koponyeg.modul.page.PageManager

/**
 * Empty activity for the launcher shortcuts (ShortcutInstaller): opens the page that the
 * shortcut's intent names (EXTRA_START_PAGE) on the index screen. A running index screen is
 * reused and gets the intent in onNewIntent.
 */
class ShortcutTransActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        startActivity(PageManager.buildIntentFromIntent(this, intent, false)
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP))
        // Finished right after starting, so it never stays on the back stack.
        finish()
    }

    override fun onPause() {
        // No transition, as this screen is never seen.
        this.overridePendingTransition(0, 0)
        super.onPause()
    }
}

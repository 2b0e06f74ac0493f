/*
 * Handles an incoming deep link and opens the matching page through PageManager, then finishes
 * with no transition animation. If this is the first run, or the place manager is still loading,
 * it sends the user to IndexActivity with a toast instead. A link that cannot be parsed, or whose
 * key has no PageType, simply closes the activity. Article links are turned into a numeric article
 * id, and forecast links may switch the current place first.
 */
package hu.ng.koponyeg.activity

import android.content.Intent
import android.os.Bundle
import androidx.core.util.Pair
import app.bottombar.factory.ToastUtil
import app.checker.place.ActualPlaceManager
import app.checker.place.PlaceManager
import app.model.PageType
import app.model.place.ApplicationInfo
import app.webview.DeepLinkParser
import hu.ng.koponyeg.R
import hu.ng.koponyeg.activity._framweork.BaseActivity
import hu.ng.koponyeg.modul.page.PageManager

/**
 * Empty activity
 * for transitions
 */
class DeepLinkTransActivity: BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Either condition sends the user to the start screen, because a page opened without a
        // finished first run or a loaded place manager is not attempted.
        if (!ApplicationInfo.getInstance().firstRun() && !PlaceManager.loading) {

            val intent = intent.dataString
            val link: Pair<String, String?>? = DeepLinkParser.parseDeepLink(intent)

            val type: PageType? = PageType.fromKey(link?.first)

            if (link == null || type == null) {
                finish()
            } else {
                val param: String? = link.second

                val builder = PageManager.newBuilder(this)
                builder.clearStartState()
                builder.withPage(type)
                builder.withTransition(false)
                when (type) {
                    PageType.NEWS,
                    PageType.ARTICLE -> {
                        var articleIdOrSlug: Any? = null
                        try {
                            val id = param
                            // The id is the number before the first underscore, so
                            // "123_some-title" gives 123. With no underscore, substring(0, -1)
                            // throws, and non-digits throw when converted to an int. Either way
                            // the catch falls back to the news page. A null param gives page data
                            // of [null] with the article page.
                            articleIdOrSlug =
                                if (id == null) null else id.substring(0, id.indexOf("_")).toInt()
                            builder.withPageData(arrayOf<Any?>(articleIdOrSlug))
                            // NEWS links that carry a valid id are upgraded to the article page
                            // here.
                            builder.withPage(PageType.ARTICLE)
                        } catch (e: Exception) {
                            builder.clearPageData()
                            builder.withPage(PageType.NEWS)
                        }
                    }
                    PageType.FORECAST -> {
                        val id = param
                        // The place id is the part before the first slash, so "42/city" gives 42;
                        // a value that is not a number leaves the current place.
                        val placeId = id?.substringBefore("/")?.toIntOrNull()
                        if (placeId != null) {
                            ActualPlaceManager.setPlace(placeId)
                        }
                    }
                    else -> {}
                }

                // The builder was set to clear the start state and skip transitions before
                // launching.
                builder.launch(true, true)
            }
        } else {
            val newIntent = Intent(this, IndexActivity::class.java)
            newIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            ToastUtil.showToastResource(R.string.first_run)
            startActivity(newIntent)
            finish()
        }
    }

    override fun onPause() {
        // Zero animations here keep this pass-through activity from showing an exit transition.
        this.overridePendingTransition(0, 0)
        super.onPause()
    }

}

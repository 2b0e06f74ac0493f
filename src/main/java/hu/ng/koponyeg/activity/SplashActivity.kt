/*
 * A later run opens the index screen straight from onCreate; a first run waits for PlaceManager
 * and opens it when the import reports or is already done. indexOpened keeps the two signals from
 * opening it twice, and onDestroy drops the subscription.
 */
package hu.ng.koponyeg.activity

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.callback.indexed.LongCallback
import app.callback.indexed.base.BaseIndexedMarker
import app.checker.place.PlaceManager
import app.core.event.BuildConfig
import app.model.place.ApplicationInfo
import app.realm.RealmManager
import butterknife.BindView
import butterknife.ButterKnife
import com.google.android.material.textview.MaterialTextView
import hu.ng.koponyeg.R
import hu.ng.koponyeg.activity._framweork.BaseActivity
import hu.ng.koponyeg.modul.page.PageManager

/**
 * The launcher. On the first run it waits, with a loading message, until PlaceManager has
 * imported the places into the empty database (touching PlaceManager starts the import; its
 * LongCallback subscribers hear the count); then the first run is over. It leads to the index
 * screen with the default page.
 */
class SplashActivity : BaseActivity(), LongCallback {

    @BindView(R.id.base_coordinator_layout)
    lateinit var root: CoordinatorLayout

    @BindView(R.id.splash_dev_mode)
    lateinit var devMode: AppCompatImageView

    @BindView(R.id.loading_message_text)
    lateinit var loadingMessage: MaterialTextView

    private var indexOpened = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        ButterKnife.bind(this)
        // The dev-mode marker shows only in local builds.
        devMode.visibility = if (BuildConfig.isLocalBuild()) View.VISIBLE else View.GONE

        if (ApplicationInfo.getInstance().firstRun()) {
            loadingMessage.setText(R.string.loading_v2)
            // Once subscribed, places already there mean the import is over; else onLong tells.
            PlaceManager.subscribe(arrayOf<BaseIndexedMarker>(this), onFinished = {
                runOnUiThread {
                    // Example: places already imported by the time onFinished runs make this check
                    // call onLong(0) itself, without waiting for a count.
                    if (PlaceManager.executeWithClose(RealmManager.getRealm()) { places, realm -> places.hasPlaces(realm) }) {
                        onLong(0)
                    }
                }
            })
        } else {
            openIndex()
        }
    }

    override fun onLong(avoid: Long) {
        runOnUiThread {
            // Both the check above and a real count can call onLong; both hop to the UI thread, so
            // the flag lets only the first clear the first run and open the index.
            if (!indexOpened) {
                ApplicationInfo.clearFirstRun()
                openIndex()
            }
        }
    }

    override fun onDestroy() {
        // Unsubscribing keeps a late count from reaching this finished screen.
        PlaceManager.unSubscribe(arrayOf<BaseIndexedMarker>(this))
        super.onDestroy()
    }

    private fun openIndex() {
        // Set before the builder starts the index, so a later call to onLong finds it already
        // true.
        indexOpened = true
        PageManager.newBuilder(this)
            .targetMainActivity()
            .withPage(PageManager.defaultPage)
            .start()
    }
}

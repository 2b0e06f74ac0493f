/*
 * Hosts the tutorial in a single TutorialParentFragment placed in the base fragment container,
 * which is pulled up under the status bar. onCreate reuses a fragment restored after recreation or
 * creates a new one. It stores that fragment in tutorialParentFragment; onBackPressed asks it
 * before finishing, and onDestroy removes it.
 */
package hu.ng.koponyeg.activity

import android.os.Bundle
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment

import butterknife.BindView
import butterknife.ButterKnife

import hu.ng.koponyeg.activity._framweork.SnackBaseActivity
import hu.ng.koponyeg.fragment.activity_index.help.tutorial.TutorialParentFragment
import app.navigation.bar.NavigationBarStyle
import app.statusbar.StatusBarTarget

class TutorialActivity : SnackBaseActivity() {

    @BindView(hu.ng.koponyeg.R.id.base_fragment_container)
    lateinit var fragmentContainer: FrameLayout
    @BindView(hu.ng.koponyeg.R.id.base_coordinator_layout)
    lateinit var root: CoordinatorLayout

    /**
     * Set by findOrCreateFragment during onCreate. onBackPressed and onDestroy both read it, so
     * they rely on onCreate having run.
     */
    private lateinit var tutorialParentFragment: TutorialParentFragment

    override fun applyStatusBar(statusbar: StatusBarTarget) {
        // Transparent in immersive mode so the content shows through the status bar, and a solid
        // colour otherwise.
        statusbar.setColorRes(if (enableImmersive()) hu.ng.koponyeg.R.color.colorTransparent else hu.ng.koponyeg.R.color.colorAppGalleryBlue50)
    }

    override fun applyNavigationBar(navigationBar: NavigationBarStyle) {
        navigationBar.setBackgroundColor(getNavigationBarColor())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(hu.ng.koponyeg.R.layout.activity_tutorial)
        ButterKnife.bind(this)

        val layoutParams = fragmentContainer.layoutParams as ViewGroup.MarginLayoutParams
        // A negative top margin equal to the status bar height lets the fragment draw under it.
        layoutParams.topMargin = -getStatusBarHeight()

        // replace clears anything else in the container before the tutorial fragment is added.
        supportFragmentManager.beginTransaction().replace(hu.ng.koponyeg.R.id.base_fragment_container, findOrCreateFragment()).commit()
    }

    override fun onBackPressed() {
        // The activity finishes only when the fragment returns true from isEnabled2.
        if (tutorialParentFragment.isEnabled2()) {
            finish()
        }
    }

    private fun findOrCreateFragment(): TutorialParentFragment {
        // Only the first fragment held by the manager is examined.
        val firstOrNull: Fragment? = supportFragmentManager.fragments.firstOrNull()

        // A fragment of exactly this class is picked up after recreation; otherwise a new one
        // is created.
        if (firstOrNull != null && TutorialParentFragment::class.java == firstOrNull.javaClass) {
            tutorialParentFragment = firstOrNull as TutorialParentFragment
        } else {
            tutorialParentFragment = TutorialParentFragment.newInstance(arrayOf())
        }

        return tutorialParentFragment
    }

    override fun onDestroy() {
        if (tutorialParentFragment != null) {
            // commitAllowingStateLoss avoids the IllegalStateException that commit throws once
            // state has been saved, which may already have happened by onDestroy.
            supportFragmentManager.beginTransaction().remove(tutorialParentFragment).commitAllowingStateLoss()
        }
        super.onDestroy()
    }
}

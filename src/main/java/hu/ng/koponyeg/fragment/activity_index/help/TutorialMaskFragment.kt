/*
 * Covers the screen with the tutorial layer by hosting a single TutorialParentFragment as a child
 * fragment. createContentView inflates the layout, then reuses a parent fragment already restored
 * into the container or adds a new one, and commits the transaction. isEnabled2 forwards to that
 * child, and onDestroy removes it. Because the field is lateinit, isEnabled2 and onDestroy depend
 * on createContentView having run first.
 */
package hu.ng.koponyeg.fragment.activity_index.help

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.Keep

import hu.ng.koponyeg.R
import hu.ng.koponyeg.fragment.activity_index.help.tutorial.TutorialParentFragment
import app.ui.page.base.BasePageFragment
import hu.ng.koponyeg.modul.page.PageManager

/**
 * Fragment to cover the tutorial layer
 */
class TutorialMaskFragment : BasePageFragment() {

    companion object : PageManager.Binder<TutorialMaskFragment> {
        @Keep
        @JvmStatic
        override fun enableToStart(): Void? {
            return null
        }

        @Keep
        @JvmStatic
        override fun newInstance(data: Array<Any>): TutorialMaskFragment {
            return TutorialMaskFragment()
        }
    }

    override fun isEnabled2(): Boolean {
        return tutorialParentFragment.isEnabled2()
    }

    private lateinit var tutorialParentFragment: TutorialParentFragment

    override fun onDestroy() {
        // commitAllowingStateLoss is used because destruction can come after the state has been
        // saved, where a plain commit would throw an IllegalStateException.
        childFragmentManager.beginTransaction().remove(tutorialParentFragment).commitAllowingStateLoss()
        super.onDestroy()
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, ownBundle: Bundle?, mainBundle: Bundle?): View? {
        // The container is required; a null container throws a NullPointerException here.
        inflateView(R.layout.fragment_settings_help_tutorial, container!!)
        childFragmentManager.beginTransaction().apply {
            // The parent fragment is created with no data, and it is added to the container of the
            // layout set just above, unless one was restored there after recreation.
            tutorialParentFragment = childFragmentManager.findFragmentById(R.id.base_child_fragment_container) as TutorialParentFragment?
                ?: TutorialParentFragment.newInstance(arrayOf()).also { add(R.id.base_child_fragment_container, it) }
        }.commit()
        return super.createContentView(inflater, container, ownBundle, mainBundle)
    }
}

/*
 * Shows one page of the tutorial pager, namely a tutorial item's image with that item's scale
 * type. newInstance copies the first TutorialItem and the first Int found in the data array into
 * the arguments. onCreateView restores from the arguments and then from the saved state, so saved
 * values take precedence, and then binds the image. onSaveInstanceState writes the same two keys
 * back, which keeps the item and position across recreation.
 */
package hu.ng.koponyeg.fragment.activity_index.help.tutorial

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.Keep
import androidx.appcompat.widget.AppCompatImageView

import butterknife.BindView

import hu.ng.koponyeg.R
import hu.ng.koponyeg.activity._framweork.BasePageableActivity
import app.model.PageType
import hu.ng.koponyeg.enums.TutorialItem
import app.page.SelectableViewPagerFragment
import hu.ng.koponyeg.modul.page.PageManager
import hu.ng.koponyeg.view.other.viewpager._base.BaseViewPager

class TutorialChildFragment : SelectableViewPagerFragment<BasePageableActivity, BaseViewPager>() {

    companion object : PageManager.Binder<TutorialChildFragment> {
        @Keep
        @JvmStatic
        override fun enableToStart(): Void? {
            return null
        }

        @Keep
        @JvmStatic
        override fun newInstance(data: Array<Any>): TutorialChildFragment {
            val bundle = Bundle()
            val item = data.find {
                it is TutorialItem
            } as TutorialItem?
            val position = data.find {
                it is Int
            } as Int?
            // both values are stored only when both were given
            if (item != null && position != null) {
                // If either value is missing, the arguments stay empty and tutorialItem is never
                // set, so onCreateView throws UninitializedPropertyAccessException when it reads
                // the item.
                bundle.putSerializable("BUNDLE_TAG_DATA", item)
                bundle.putInt("BUNDLE_PAGER_POS", position)
            }
            val tchFrg = TutorialChildFragment()
            tchFrg.arguments = bundle
            return tchFrg
        }
    }

    override fun createPageInfo(): PageType? {
        return PageType.SETTINGS_HELP_TUTORIAL
    }

    override fun isEnabled2(): Boolean {
        return false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        inflateView(R.layout.fragment_settings_help_tutorial_child, container!!)
        // Bundles are applied in order, so savedInstanceState overwrites any value taken from the
        // arguments.
        restoreState(arguments, savedInstanceState)
        img.setImageResource(tutorialItem.getImageResource())
        img.scaleType = tutorialItem.getScaleType()
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * Stays -1 until a bundle supplies BUNDLE_PAGER_POS; getPageIndex returns it unchanged.
     */
    private var pagerPosition = -1

    @BindView(R.id.tutorial_child_image)
    lateinit var img: AppCompatImageView

    lateinit var tutorialItem: TutorialItem

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable("BUNDLE_TAG_DATA", tutorialItem)
        // getPageIndex returns pagerPosition, so the saved position is the one that was restored.
        outState.putInt("BUNDLE_PAGER_POS", getPageIndex())
    }

    /**
     * The count is fixed at 3 no matter which item this page shows.
     */
    fun getPageCount(): Int {
        return 3
    }

    override fun getPageIndex(): Int {
        return pagerPosition
    }

    override fun getViewPagerMode(): Int = 3

    private fun restoreState(vararg bundles: Bundle?) {
        bundles.filterNotNull().forEach { bundle ->
            if (bundle.containsKey("BUNDLE_TAG_DATA")) {
                // A value stored under this key that is not a TutorialItem makes the cast throw a
                // ClassCastException.
                tutorialItem = bundle.getSerializable("BUNDLE_TAG_DATA") as TutorialItem
            }
            if (bundle.containsKey("BUNDLE_PAGER_POS")) {
                pagerPosition = bundle.getInt("BUNDLE_PAGER_POS")
            }
        }
    }
}

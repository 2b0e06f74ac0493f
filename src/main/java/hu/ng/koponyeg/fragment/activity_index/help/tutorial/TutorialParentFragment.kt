/*
 * Shows a paged tutorial: a view pager of child pages, a shared description text under it, back
 * and next buttons, and a page indicator. onCreateView picks the item list by host activity, sizes
 * the content area, then calls setupPager, which builds the adapter and registers this fragment as
 * the page listener. Each page change goes through onPageSelected, which rewrites the description
 * and dims or enables the buttons. On the last page moveNext leaves the tutorial, either by going
 * back or by restarting IndexActivity, depending on the host.
 */
package hu.ng.koponyeg.fragment.activity_index.help.tutorial

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.MarginLayoutParams
import android.view.ViewPropertyAnimator
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.annotation.Keep
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import butterknife.BindView
import butterknife.OnClick

import com.google.android.material.textview.MaterialTextView

import hu.ng.koponyeg.R
import hu.ng.koponyeg.activity.IndexActivity
import hu.ng.koponyeg.activity.TutorialActivity
import hu.ng.koponyeg.activity._framweork.BasePageableActivity
import hu.ng.koponyeg.modul.page.PageManager
import hu.ng.koponyeg.view.app.CustomIndicator
import hu.ng.koponyeg.view.other.viewpager._base.BaseViewPager

import app.bottombar.factory.ActivityUtil
import app.bottombar.factory.TextUtil
import app.bottombar.factory.ViewAnimUtil
import app.bottombar.factory.ViewUtils
import app.device.ScreenMetrics
import app.model.PageType
import app.page.ViewPagerFragment
import app.platform2.DensityUtil
import hu.ng.koponyeg.enums.TutorialItem
import shared.app.core.manager.startup.StartupManager
import shared.app.core.util.display.DeviceUtils

class TutorialParentFragment : ViewPagerFragment<BasePageableActivity, BaseViewPager>(), ViewPager.OnPageChangeListener {

    @BindView(R.id.base_page_content) lateinit var root: RelativeLayout
    @BindView(R.id.tutorial_parent_back_container) lateinit var backContainer: LinearLayout
    @BindView(R.id.tutorial_content_container) lateinit var tutorialContentContainer: LinearLayout

    // Content.
    @BindView(R.id.tutorial_description) lateinit var description: TextView

    // Buttons.
    @BindView(R.id.tutorial_parent_back) lateinit var back: AppCompatImageView
    @BindView(R.id.tutorial_parent_next) lateinit var next: MaterialTextView

    // Pager.
    @BindView(R.id.tutorial_indicator) lateinit var indicator: CustomIndicator
    /**
     * Assigned in onCreateView before setupPager runs; the adapter's count and onPageSelected both
     * index into it, so it must be set first.
     */
    private lateinit var items: List<TutorialItem>
    /**
     * Created in setupPager; onPageSelected reads its count to detect the last page.
     */
    private lateinit var adapter: FragmentPagerAdapter


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // Inflate view.
        inflateView(R.layout.fragment_settings_help_tutorial_parent, container!!)
        val view = super.onCreateView(inflater, container, savedInstanceState)

        // Fill items.
        if (hostActivity is TutorialActivity) {
            // The startup flow uses no bottom margin or padding, and the description area gets a
            // height from ScreenMetrics.scaleHeight with factor 0.3.
            items = TutorialItem.getStartupItems()
            val contentContainerMargin: MarginLayoutParams = getViewPager().layoutParams as MarginLayoutParams
            contentContainerMargin.bottomMargin = 0

            tutorialContentContainer.setPadding(0, 0, 0, 0)

            tutorialContentContainer.layoutParams.height = ScreenMetrics.scaleHeight(0.3)
        } else {
            items = TutorialItem.getHelpItems()
            // Bottom padding is the page_content_bottom_padding dimension minus 5 dp in pixels;
            // for example 60 px minus 15 px at 3x density gives 45 px, used for the pager margin,
            // the container padding and the extra container height.
            val padding: Int = resources.getDimensionPixelSize(R.dimen.page_content_bottom_padding) - DensityUtil.toPixelsInt(5)
            val contentContainerMargin: MarginLayoutParams = getViewPager().layoutParams as MarginLayoutParams
            contentContainerMargin.bottomMargin = padding

            tutorialContentContainer.setPadding(0, 0, 0, padding)
            tutorialContentContainer.layoutParams.height = ScreenMetrics.scaleHeight(0.2) + padding
        }

        ViewAnimUtil.animateViewIds(view, R.id.tutorial_parent_back_container, R.id.tutorial_parent_next_container)

        // Setup pager.
        setupPager()

        return view
    }


    /**
     * onPageSelected makes the back container non-clickable on page 0, so this handler only takes
     * effect from later pages.
     */
    @OnClick(R.id.tutorial_parent_back_container)
    fun moveBack(): Unit {
        showPreviousPage(true)
    }

    @OnClick(R.id.tutorial_parent_next_container)
    fun moveNext(view: View): Unit {
        // Before the last page this advances one page. On the last page the host's exact class
        // decides the action, so a subclass of either activity matches neither branch and nothing
        // happens.
        if (!isLastPage()) {
            showNextPage(true)
        } else {
            if (IndexActivity::class.java == (hostActivity as BasePageableActivity).javaClass) {
                goBack()
            } else if (TutorialActivity::class.java == (hostActivity as BasePageableActivity).javaClass) {
                val activity: Activity = hostActivity
                val intent: Intent = Intent(activity, IndexActivity::class.java).apply {
                    // CLEAR_TASK together with NEW_TASK removes the current task, so IndexActivity
                    // becomes the new root and Back cannot return to the tutorial.
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                }

                startActivity(intent, ActivityUtil.makeFadeBundle(view.context))
                activity.finish()

                StartupManager.onTutorialFinished()
            }
        }
    }

    /**
     * Returns true when the host is exactly IndexActivity on the last page, or on any host on the
     * first page. Otherwise it moves back one page as a side effect and returns false.
     */
    override fun isEnabled2(): Boolean {
        if (IndexActivity::class.java == (hostActivity as BasePageableActivity).javaClass && isLastPage()) {
            return true
        } else if (isFirstPage()) {
            return true
        } else {
            showPreviousPage(true)
            return false
        }
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int): Unit {
    }

    /**
     * Called by the pager on every selection and once by setupPager for the starting page. The
     * position must be a valid index into items.
     */
    override fun onPageSelected(position: Int) {
        // Fill description.
        val item: TutorialItem = items[position]
        // The description string is rendered as HTML colored with the accent color, and its size
        // comes from the item in sp.
        TextUtil.formatColoredHtml(description, getString(item.descriptionRes()), getAccentColor(), true, null)
        description.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.textSize())

        // Page 0 dims back to 0.25 alpha and makes its container inert. The last page, checked
        // against the adapter count, relabels next as finish. Any other page enables both buttons
        // with the next label.
        if (position == 0) {
            backContainer.setClickable(false)
            backContainer.setFocusable(false)
            backContainer.setBackground(null)

            animateButton(back, false)
            animateButton(next, true)
            // postOnAnimation sets the label on the next animation frame, after the alpha
            // animation has started.
            next.postOnAnimation({ next.setText(R.string.next) })
        } else if (position == adapter.getCount() - 1) {
            backContainer.setClickable(true)
            backContainer.setFocusable(true)
            ViewUtils.setSelectableBackground(backContainer)

            animateButton(back, true)
            animateButton(next, true)
            next.postOnAnimation({ next.setText(R.string.finish) })
        } else {
            backContainer.setClickable(true)
            backContainer.setFocusable(true)
            ViewUtils.setSelectableBackground(backContainer)

            animateButton(back, true)
            animateButton(next, true)
            next.postOnAnimation({ next.setText(R.string.next) })
        }
    }

    override fun onPageScrollStateChanged(state: Int): Unit {}


    override fun onSaveInstanceState(outState: Bundle): Unit {
        super.onSaveInstanceState(outState)

        // Save pageable sate.
        if (getViewPager() != null) {
            // Stores the current page under BUNDLE_PAGER_POS.
            outState.putInt("BUNDLE_PAGER_POS", getViewPager().currentItem)
        }
    }


    fun setupPager(): Unit {
        // Fill content.
        val pager: BaseViewPager = getViewPager()
        // Each page is a TutorialChildFragment built from an array holding the item and its
        // position.
        adapter = object : FragmentPagerAdapter(getChildFragmentManager()) {
            override fun getItem(position: Int): TutorialChildFragment {
                return TutorialChildFragment.newInstance(
                    arrayOf(items[position], position)
                )
            }

            override fun getCount(): Int {
                return items.size
            }

            // Reuses the fragment that findPageFragment returns for index i when it is already
            // added. Otherwise it falls back to FragmentPagerAdapter's own instantiation.
            override fun instantiateItem(group: ViewGroup, i: Int): Any {
                val fragment: Fragment? = findPageFragment(i)
                if (fragment == null || !fragment!!.isAdded()) {
                    return super.instantiateItem(group, i)
                }

                return fragment
            }
        }
        pager.setAdapter(adapter)

        getViewPager().setPagingEnabled(true)
        getViewPager().setDurationScroll(400)
        // Keeps 3 pages alive on each side of the current page on tablets, and 2 elsewhere.
        getViewPager().setOffscreenPageLimit(if (DeviceUtils.isTablet()) 3 else 2)
        getViewPager().addOnPageChangeListener(this)
        getViewPager().setPageTransformer(true, viewpager.transforms.FadePageTransformer())

        // Setup indicator.
        indicator.setViewPager(getViewPager())
        // The listener does not fire for the page shown at start, so this call brings the
        // description and buttons in line with the initial item.
        onPageSelected(getViewPager().currentItem)
    }

    override fun createPageInfo(): PageType? {
        return PageType.SETTINGS_HELP_TUTORIAL
    }

    /**
     * Changes only alpha: 1 when enabled, 0.25 otherwise, over 150 ms. Clickability is handled
     * separately in onPageSelected.
     */
    fun animateButton(view: View, isEnabled: Boolean): ViewPropertyAnimator {
        val animator: ViewPropertyAnimator = view.animate().alpha(if (isEnabled) 1f else 0.25f).setDuration(150)
        animator.start()

        return animator
    }

    override fun getViewPagerMode(): Int {
        return 1
    }

    /**
     * newInstance ignores its data argument and always builds a fresh fragment; enableToStart
     * always returns null.
     */
    companion object : PageManager.Binder<TutorialParentFragment> {

        @JvmStatic @Keep override fun newInstance(data: Array<Any>): TutorialParentFragment {
            return TutorialParentFragment()
        }
        @JvmStatic @Keep override fun enableToStart(): Void? {
            return null
        }
    }
}

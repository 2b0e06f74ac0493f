/*
 * Shows a crash screen as a two-page pager, a general card and an exception card, with swiping
 * disabled at first. Long-pressing the general card's title unlocks paging, moves to the next page
 * and vibrates. The exception card shows the log that CrashDetails reads from this activity's
 * launch intent, and long-pressing that log copies it to the clipboard. The reboot button opens
 * IndexActivity without animation and closes this screen.
 */
package hu.ng.koponyeg.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.viewpager.widget.PagerAdapter
import app.bottombar.factory.ViewAnimUtil
import app.device.VibrationHelper
import app.platform.SystemActions
import butterknife.BindView
import butterknife.ButterKnife
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import crash.handler.core.CrashDetails
import hu.ng.koponyeg.R
import hu.ng.koponyeg.activity._framweork.SnackBaseActivity
import hu.ng.koponyeg.view.other.viewpager._base.BaseViewPager

class CrashActivity: SnackBaseActivity() {

	@BindView(R.id.crash_view_pager)
	lateinit var viewPager: BaseViewPager


	/**
	 * Holds the log text it copies, so the clipboard gets the same string that was shown when the
	 * card was built.
	 */
	private class CopyLogListener(private val text: String, private val textView: MaterialTextView, private val activity: CrashActivity): View.OnLongClickListener {
        override fun onLongClick(view: View?): Boolean {
            // The "copied" message appears only when the copy call reports success, and the press
            // is consumed either way.
            if (SystemActions.copyResourceToClipboard(textView.context, R.string.crash_log, text)) {
                activity.createMessage(R.string.copied_to_clipboard)
            }
            return true
        }
    }
	private class RebootClickListener(private val button: MaterialButton, private val activity: CrashActivity): View.OnClickListener {
        override fun onClick(view: View?) {
            val newIntent = Intent(button.context, IndexActivity::class.java)
            newIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            // The new activity is started before finish(), so this screen is replaced rather than
            // leaving an empty task.
            activity.startActivity(newIntent)
            activity.finish()
        }
    }
	private class LogPagerAdapter(private val activity: CrashActivity): PagerAdapter() {
        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            // The cast works because instantiateItem returns the page view itself as the page's
            // key object.
            container.removeView(`object` as View)
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            // Only PAGE_GENERAL (0) and PAGE_EXCEPTION (1) are valid, matching getCount() of 2,
            // and any other position throws. Inflating with attachToRoot false lets the adapter
            // add the view itself below.
            val layout = when(position) {
                CrashActivity.PAGE_GENERAL -> activity.layoutInflater.inflate(R.layout.view_crash_card_general, container, false) as ViewGroup
                CrashActivity.PAGE_EXCEPTION -> activity.layoutInflater.inflate(R.layout.view_crash_card_exception, container, false) as ViewGroup
                else -> throw RuntimeException("Invalid request")
            }
            // The card builders attach listeners and content to the freshly inflated layout before
            // it is added to the container.
            when(position) {
                CrashActivity.PAGE_GENERAL -> activity.inflateGeneralCard(layout)
                CrashActivity.PAGE_EXCEPTION -> activity.inflateExceptionCard(layout)
            }
            container.addView(layout, ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            ))
            return layout
        }

        override fun isViewFromObject(view: View, obj: Any): Boolean {
            // A plain reference comparison is enough, since each page's key is its own view.
            return view == obj
        }

        override fun getCount(): Int {
            // Must stay equal to the number of PAGE_ constants, or instantiateItem will throw for
            // the extra position.
            return 2
        }
    }

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		this.setContentView(R.layout.activity_crash)
		// The bind call must run after setContentView so that viewPager is found in the inflated
		// layout. Until then, the lateinit field must not be read.
		ButterKnife.bind(this)

		// Paging is switched off before the adapter is set, so the exception page cannot be
		// reached by swiping until the title is long-pressed.
		this.viewPager.pagingEnabled = false
		this.viewPager.adapter = LogPagerAdapter(this)
	}



	private fun inflateExceptionCard(layout: ViewGroup): ViewGroup {
		val exceptionLog = layout.findViewById<MaterialTextView>(R.id.crash_exception_log)
		// The log is read from the intent on every inflation, so a recreated page shows the same
		// text again.
		val log = CrashDetails.fromIntent(exceptionLog.context, this.intent)
		exceptionLog.text = log
		exceptionLog.setOnLongClickListener(CopyLogListener(
			log,
			exceptionLog,
			this
		))

		return layout
	}

	private fun inflateGeneralCard(layout: ViewGroup): ViewGroup {
		val crashTitle = layout.findViewById<MaterialTextView>(R.id.crash_title)

		crashTitle.setOnLongClickListener(object : View.OnLongClickListener{
            override fun onLongClick(v: View?): Boolean {
                // Paging stays enabled from this point on, so the user can swipe freely between
                // the two cards afterwards.
                viewPager.pagingEnabled = true
                viewPager.scrollToNext(true)
                VibrationHelper.vibrateShort()
                return true
            }
        })
		crashTitle.startAnimation(AnimationUtils.loadAnimation(crashTitle.context, R.anim.blink))

		val crashRebootButton = layout.findViewById<MaterialButton>(R.id.crash_reboot)

		ViewAnimUtil.createDefaultAlphaAnimator(crashRebootButton)

		crashRebootButton
			.setOnClickListener(RebootClickListener(
				crashRebootButton,
				this
			))

		// The version text is a fixed literal here, not read from the package at runtime.
		layout.findViewById<MaterialTextView>(R.id.crash_app_version).text = "v4.6.13 (111)"

		return layout
	}

	// =============================================================================================
	// Companion
	// =============================================================================================


	companion object {
		/**
		 * These are the pager positions that LogPagerAdapter switches on.
		 */
		const val PAGE_GENERAL: Int = 0
		const val PAGE_EXCEPTION: Int = 1
	}

}

/*
 * Shows banner notifications at the top of IndexActivity for incoming news and minute-by-minute
 * articles. While the activity is started, onEvent receives BaseArticle events and passes a fresh
 * Builder to a category-specific helper. Calling a Builder's scheduleShow posts MESSAGE_INSERT to
 * a main-looper Handler after the builder's delay. showView then inflates and styles the banner,
 * plays a sound, adds the banner to the bound CoordinatorLayout and schedules MESSAGE_REMOVE.
 * dismissView removes the banner and restores the system UI flags that showView saved.
 */
package hu.ng.koponyeg.modul.notification.inside

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.media.MediaPlayer
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import android.widget.RelativeLayout

import androidx.annotation.CallSuper
import androidx.annotation.IntRange
import androidx.annotation.UiThread
import androidx.appcompat.widget.AppCompatImageView
import androidx.coordinatorlayout.widget.CoordinatorLayout

import butterknife.BindView
import butterknife.ButterKnife

import com.bumptech.glide.Glide
import com.google.android.material.textview.MaterialTextView

import app.core.event.ObservableHandler
import app.checker.event.EventHandler
import app.checker.event.EventModule
import app.news.model.NewsArticle
import app.news.model.base.BaseArticle
import app.notification.inside.builder.ArticleNotificationHelper
import app.notification.inside.builder.MinuteNotificationHelper
import app.model.PageType
import app.display.BarSizes
import app.platform2.SdkVersions
import app.platform2.DensityUtil.toPixelsInt
import app.bottombar.factory.ActivityUtil
import app.bottombar.factory.ViewAnimUtil
import app.bottombar.factory.ViewUtils

import hu.ng.koponyeg.R
import hu.ng.koponyeg.activity.IndexActivity
import hu.ng.koponyeg.extension.lifecycle.LifecyclePresenter
import hu.ng.koponyeg.modul.koponyeg.glide.GlideModuleImpl
import hu.ng.koponyeg.modul.page.PageManager
import hu.ng.koponyeg.modul.push.bundle.MbmPushBundle

class InsideNotification(private val activity: IndexActivity) : LifecyclePresenter(),
    EventHandler {


    /**
     * Created the first time a banner is shown. The raw sound resource is addressed through the
     * app's package name.
     */
    private val mediaPlayer: MediaPlayer by lazy {
        MediaPlayer.create(
            activity,
            Uri.parse("android.resource://${activity.packageName}/raw/brekeg")
        )
    }

    /**
     * Filled by ButterKnife.bind in init from the activity's content container. Every banner is
     * added to and removed from this layout.
     */
    @BindView(R.id.parent)
    lateinit var parent: CoordinatorLayout

    /**
     * Holds the builders whose banner is on screen. A builder is added at the end of showView and
     * removed when dismissView finishes.
     */
    private val builders: ArrayList<Builder> by lazy { arrayListOf<Builder>() }

    /**
     * Runs on the main looper, so all banner view changes made through messages happen on the main
     * thread. Returning false for unknown codes leaves them to the Handler's default handling.
     */
    private val handler = Handler(Looper.getMainLooper(), Handler.Callback {
        when (it.what) {
            MESSAGE_INSERT -> {
                val builder = it.obj as Builder
                showView(builder)
                return@Callback true
            }
            MESSAGE_REMOVE -> {
                val builder = it.obj as Builder
                dismissView(builder, true)
                return@Callback true
            }
            MESSAGE_CLEAR_ALL -> {
                // Drops every pending insert and timed remove before dismissing, so no queued
                // message can reopen or touch a banner afterwards.
                it.target.removeCallbacksAndMessages(null)
                val objs = it.obj as List<Builder>
                if (!objs.isEmpty()) {
                    // Dismisses without animation, so each view and builder is removed
                    // immediately.
                    objs.forEach { dismissView(it, false) }
                }
                return@Callback true
            }
            else -> return@Callback false
        }
    })


    init {
        activity.lifecycle.addObserver(this)
        // getContentContainer must not be null here, or construction throws.
        ButterKnife.bind(this, activity.getContentContainer()!!)
    }

    /**
     * Holds the system UI visibility flags captured when a banner appears. The activity's state
     * listener keeps them current, and dismissView reapplies them. A null value means no banner
     * has been shown yet.
     */
    private var savedUiVisibility: Int? = null

    @UiThread
    private fun dismissView(builder: Builder, animate: Boolean) {
        // A builder gets its view only in showView, so dismissing a builder that was never shown
        // throws.
        val createdView: View = builder.getCreatedView()
            ?: throw NullPointerException("Missing createdView in builder. Pls check and fix it!")

        // Passes a null listener to observeState and then reapplies the saved flags, but only if
        // showView saved any.
        val applySavedVisibility = {
            if (savedUiVisibility != null) {
                val visibility = savedUiVisibility;

                activity.observeState(null, false)
                activity.applyWindowFlags(visibility!!)
            }
        }

        // With animate true, the view is removed and the flags are restored in this listener once
        // the hide animation ends.
        ViewUtils.applyVisibility(createdView, false, animate, false, object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator?) {
                parent.removeView(createdView)
                builders.remove(builder)
                applySavedVisibility()
            }
        })

        // Without animation, the view is removed at once instead of waiting for the animation
        // listener.
        if (!animate) {
            parent.removeView(createdView)
            builders.remove(builder)
            applySavedVisibility()
        }
    }

    @UiThread
    private fun showView(builder: Builder) {
        // An insert message that arrives after the activity is destroyed is ignored, so no view is
        // added to a dead window.
        if (activity.isDestroyed) return;


        val x = activity
        // The flags are saved before the light status bar is cleared, so dismissView can restore
        // the previous look. The listener updates them if the activity changes them while the
        // banner is up.
        savedUiVisibility = x.window.decorView.systemUiVisibility
        x.clearLightStatusBar()
        activity.observeState(listener = { visibility, _ ->
            savedUiVisibility = visibility
        },
            removeHandlerBefore = true
        )


        val view = LayoutInflater.from(activity).inflate(R.layout.view_notification, parent, false)
        val container = view as RelativeLayout
        val background = view.findViewById<View>(R.id.notification_background)
        val statusbarBackground = view.findViewById<View>(R.id.notification_statusbar_background)
        val image = view.findViewById<AppCompatImageView>(R.id.notification_image)
        val title = view.findViewById<MaterialTextView>(R.id.notification_title)
        val subtitle = view.findViewById<MaterialTextView>(R.id.notification_subtitle)
        val close = view.findViewById<AppCompatImageView>(R.id.notification_close)

        ViewAnimUtil.createDefaultAlphaAnimator(close)

        mediaPlayer.start()


        // Black is used when the builder has no fallback drawable. Calling mutate gives this view
        // its own drawable state.
        val fallbackDrawable: Drawable? = builder.getFallbackDrawable() ?: ColorDrawable(Color.BLACK)
        background.background = fallbackDrawable!!.mutate();
        // An alpha outside 0 to 1 falls back to 0.9. For example, 1.5 becomes 0.9, while 0.6 is
        // used as given.
        when (builder.getAlpha()) {
            in 0f..1f -> background.alpha = builder.getAlpha()
            else -> background.alpha = 0.9f
        }


        title.text = builder.getTitle()
        subtitle.text = builder.getSubtitle()
        // With a subtitle, the title sits at the bottom of its area with a 5 dp gap below it.
        // Without one, the title is centred vertically and the subtitle takes no space.
        if (builder.hasSubtitle()) {
            title.gravity = Gravity.START or Gravity.BOTTOM
            val layoutParams = title.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.bottomMargin = toPixelsInt(5)
            subtitle.visibility = View.VISIBLE
        } else {
            title.gravity = Gravity.START or Gravity.CENTER_VERTICAL
            val layoutParams = title.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.bottomMargin = 0
            subtitle.visibility = View.GONE
        }



        // Runs only when the builder reports a drawable or a valid image URL. The URL is loaded
        // only when it passes the validity check.
        if (builder.hasImage()) {
            Glide
                .with(image)
                .applyDefaultRequestOptions(GlideModuleImpl.defaultOptions)
                .asDrawable()
                .load(if (builder.hasValidImageUrl()) builder.getImageUrl() else image)
                .into(image)
        }


        // A tap removes the banner only if it is closable. It then opens the builder's page with
        // its tag when an action is set, and finally runs the click callback.
        view.setOnClickListener {
            if (builder.isClosable()) {
                handler.sendMessage(Message.obtain(handler, MESSAGE_REMOVE, builder))
            }

            builder.getAction()?.let { pt ->
                PageManager.dispatchPageInfo(pt, builder.getTag())
            }


            builder.getOnClickCallback()?.invoke()
        }


        // On a non-closable banner, the close icon keeps its space but is hidden and has no click
        // listener.
        close.visibility = if (builder.isClosable()) View.VISIBLE else View.INVISIBLE
        close.setOnClickListener(
            when {
                builder.isClosable() -> View.OnClickListener { handler.sendMessage(Message.obtain(handler, MESSAGE_REMOVE, builder)) }
                else -> null
            }
        )


        // The height comes from a dimension resource. On Lollipop and later, the status bar height
        // is added so the banner also covers the status bar area.
        val containerLayoutParams = CoordinatorLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            activity.resources.getDimensionPixelSize(R.dimen.inside_notification_container_height)
        )
        containerLayoutParams.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL;
        if (SdkVersions.isLollipopOrLater()) {
            val statusHeight = BarSizes.getStatusBarHeight()
            containerLayoutParams.height += statusHeight


            // In multi-window or picture-in-picture mode, the status bar strip keeps its inflated
            // size and background.
            if (!ActivityUtil.isInMultiWindowOrPip(activity)) {
                var statusbarLayoutParams = statusbarBackground.layoutParams
                statusbarLayoutParams.height = statusHeight
                statusbarBackground.background = fallbackDrawable.mutate()
                // The strip is made slightly more opaque than the banner. For example, an alpha of
                // 0.9 gives the strip 0.95.
                statusbarBackground.alpha = (background.alpha + 0.05f)
            }
        } else {
            var statusbarLayoutParams = statusbarBackground.layoutParams
            statusbarLayoutParams.height = 0
            statusbarBackground.background = null;
        }




        ViewUtils.setVisible(container, true, true, false)

        // Adding the view is deferred to a later message on the parent's queue rather than done
        // during this call.
        parent.post {
            parent.addView(container, containerLayoutParams)
            container.requestLayout()
        }

        // The view is stored on the builder before the remove message is queued, because
        // dismissView needs it. Durations of 1000 ms or less are replaced by the default: 800
        // gives 5000, while 3000 stays 3000.
        val duration = builder.getDuration() ?: DEFAULT_DURATION
        builder.setCreatedView(container)
        addBuilder(builder)
        handler.sendMessageDelayed(
            Message.obtain(
                handler,
                MESSAGE_REMOVE, builder
            ), if (duration > 1000) duration else DEFAULT_DURATION
        )
    }


    private fun addBuilder(builder: Builder): Builder {
        builders.add(builder)
        return builder
    }

    private fun removeBuilder(builder: Builder): Builder {
        builders.remove(builder)
        return builder
    }

    // The created builder queues itself for showing after its delay.
    private fun createBuilder(): Builder {
        // Each call returns a new builder tied to this instance's handler. The delay is read at
        // the moment scheduleShow runs.
        return object : Builder() {
            @CallSuper
            override fun scheduleShow() {
                handler.sendMessageDelayed(Message.obtain(handler, MESSAGE_INSERT, this), getDelay())
            }
        }
    }

    override fun onStart() {
        ObservableHandler.register(EventModule.instance, this)
    }

    override fun onStop() {
        ObservableHandler.unregister(EventModule.instance, this)
    }


    /**
     * Only BaseArticle events are handled. The category string selects both the helper and the
     * cast, and any other category is ignored. Each event gets its own builder.
     */
    override fun onEvent(o: Any) {
        if (o != null && o is BaseArticle) {
            when (o.getCategory()) {
                "news" -> ArticleNotificationHelper.fillNotification(o as NewsArticle, createBuilder())
                "minute_by_minute" -> MinuteNotificationHelper.fillMinuteNotification(o as MbmPushBundle, createBuilder())
            }
        }
    }

    /**
     * Declared as an inner class so that subclasses can use the outer handler. A builder carries
     * one banner's content and settings, and later its created view. By default it is closable,
     * has alpha 0.9, no delay and no duration; showView turns the missing duration into
     * DEFAULT_DURATION.
     */
    abstract inner class Builder
    @UiThread
    constructor() {
        private var title: String? = null
        private var subtitle: String? = null
        private var action: PageType? = null
        private var tag: Any? = null
        private var onClickCallback: (() -> Unit)? = null
        private var duration: Long? = null
        private var imageUrl: String? = null
        private var drawable: Drawable? = null
        private var fallbackDrawable: Drawable? = null
        private var createdView: View? = null
        private var delay: Long = 0L
        private var closable: Boolean = true
        private var alpha: Float = 0.9f


        // Sets 5000 ms, the same value as DEFAULT_DURATION.
        fun withDefaultDuration(): Builder {
            this.setDuration(duration = 5000)
            return this
        }

        fun isClosable(): Boolean {
            return closable
        }

        fun getAlpha(): Float {
            return alpha
        }

        fun getCreatedView(): View? {
            return createdView
        }

        fun setCreatedView(createdView: View?) {
            this.createdView = createdView
        }

        fun getTag(): Any? {
            return tag
        }

        fun getFallbackDrawable(): Drawable? {
            return fallbackDrawable
        }


        abstract fun scheduleShow()


        fun getDelay(): Long {
            return delay
        }


        fun getSubtitle(): String? {
            return subtitle
        }

        fun getTitle(): String? {
            return title
        }

        fun getOnClickCallback(): (() -> Unit)? {
            return onClickCallback
        }


        fun hasImage(): Boolean {
            return hasDrawable() || hasValidImageUrl()
        }


        fun hasDrawable(): Boolean {
            return drawable != null
        }

        // URLUtil.isValidUrl returns false for a null or empty string, so an unset URL counts as
        // no image.
        fun hasValidImageUrl(): Boolean {
            return URLUtil.isValidUrl(imageUrl)
        }

        // A null subtitle and an empty subtitle both count as missing.
        fun hasSubtitle(): Boolean {
            return subtitle?.isNotEmpty() ?: false
        }

        // The IntRange annotation is only a lint hint. showView still replaces any value of 1000
        // or less with the default.
        fun setDuration(@IntRange(from = 1000) duration: Long): Builder {
            this.duration = duration
            return this
        }

        fun getDuration(): Long? {
            return duration
        }

        fun getImageUrl(): String? {
            return imageUrl
        }

        fun getAction(): PageType? {
            return action
        }

        fun setClosable(closable: Boolean): Builder {
            this.closable = closable;
            return this
        }

        fun setImageUrl(imageUrl: String?): Builder {
            this.imageUrl = imageUrl
            return this
        }

        fun setAction(action: PageType): Builder {
            this.action = action
            return this
        }

        fun setTag(tag: Any?): Builder {
            this.tag = tag
            return this
        }

        fun setTitle(title: String?): Builder {
            this.title = title
            return this
        }
    }


    companion object {

        /**
         * Default show duration
         */
        const val DEFAULT_DURATION = 5000L


        /**
         * The inside notification handler events.
         * @see Handler
         */
        private const val MESSAGE_INSERT = 1
        private const val MESSAGE_REMOVE = 2
        /**
         * MESSAGE_CLEAR_ALL carries a List of builders in obj, while the other two codes carry a
         * single builder.
         */
        private const val MESSAGE_CLEAR_ALL = 3


        /**
         * Equivalent to calling the constructor, so the activity's content container must already
         * exist.
         */
        fun create(activty: IndexActivity): InsideNotification {
            return InsideNotification(activty)
        }
    }
}

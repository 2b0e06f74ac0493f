/*
 * Plays an animated map page from a list of image URLs. onMap extracts the subclass's bundle, and
 * onDataLoaded either loads its URLs into the page's GifPlayer and starts playback or falls back
 * to onNoData. onBitmapReady and onGifFrame switch the icon of a single round control button and
 * store that icon's resource id in the image's tag. onControlClicked reads the tag to decide what
 * a tap does. The player is subscribed to this fragment between onStart and onStop, and gets its
 * target view and lifecycle in onContentInflated.
 */
package hu.ng.koponyeg.fragment.activity_index.map.child

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.graphics.Bitmap
import android.os.Bundle
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView

import butterknife.BindView
import butterknife.OnClick

import com.google.android.material.card.MaterialCardView

import hu.ng.koponyeg.R
import hu.ng.koponyeg.activity.IndexActivity
import hu.ng.koponyeg.fragment.activity_index.map.child._base.BaseMapChildFragment
import hu.ng.koponyeg.modul.koponyeg.gif.GifPlayer
import hu.ng.koponyeg.services.api.koponyeg.response._base.BaseApiResponse
import hu.ng.koponyeg.services.api.koponyeg.response.impl.UpdatedTimeImpl
import hu.ng.koponyeg.services.api.koponyeg.response.items.map.MapResponse
import hu.ng.koponyeg.view.other.scrollview.horizontalscrollview.base.BaseHorizontalScrollView

import app.checker.place.MapDataCache
import app.ui.gif.callback.GifBitmapListener
import app.ui.gif.callback.GifFrameListener
import app.ui.gif.callback.GifPlayerHolder
import app.api.types.ApiEndpoint
import app.api.types.LegacyApiRequests
import app.api.types.ResultStatus
import app.core.event.ObservableHandler
import lib.image.loader.PreviewImageLoader

abstract class GifMapFragment<T> : BaseMapChildFragment<T>(), GifPlayerHolder, GifFrameListener,
    GifBitmapListener
        where T : BaseApiResponse, T : UpdatedTimeImpl {
    // Subclasses fill in four hooks: extractData picks the page's bundle or null, hasData chooses
    // between playing and onNoData, extractUrls lists the frames for loadUrls, and
    // getDescriptionRes names the title string.
    abstract fun extractData(response: MapResponse?): T?
    abstract fun extractUrls(data: T): List<String>
    abstract fun hasData(data: T): Boolean
    abstract fun getDescriptionRes(): Int
    // Created on first access through GifPlayerProvider, which returns GifPlayer.create(), so
    // every page drives its own player.
    val obtainPlayer: GifPlayer by lazy(GifPlayerProvider)

    override fun getGifPlayer() = obtainPlayer

    override fun onMap(result: ResultStatus, response: MapResponse?) {
        // gifs dont care about the result
        bindData(extractData(response))
    }

    override fun getPageIndex(): Int {
        return 1
    }

    override fun getSourceLabelRes(): Int {
        return R.string.map_radar_source
    }

    @BindView(R.id.gif_horizontal_container)
    protected lateinit var gifScrollView: BaseHorizontalScrollView

    @BindView(R.id.gif_img)
    protected lateinit var gifInto: AppCompatImageView

    @BindView(R.id.map_gif_palyer_btn_container)
    protected lateinit var btnContainer: FrameLayout

    @BindView(R.id.gif_zoom_scale)
    protected lateinit var zoomScale: MaterialCardView

    @BindView(R.id.gif_blurred_preview)
    protected lateinit var gifPreview: AppCompatImageView

    @BindView(R.id.map_gif_palyer_btn_img)
    protected lateinit var centerImg: AppCompatImageView
    
    @OnClick(R.id.map_gif_palyer_btn_container)
    fun onControlClicked() {
        // Only updateControlButton sets this tag, so a missing tag means no state has been shown
        // yet; that case shows the refresh icon and does nothing else.
        val finalIcon = centerImg.tag
        if (finalIcon !is Int) {
            updateControlButton(true, R.drawable.refresh)
            return
        }
        when (finalIcon) {
            R.drawable.download -> {
                // While a map-data request is running, a second one is not started; a false result
                // from refreshMap is reported as no connection.
                if (LegacyApiRequests.getInstance().requestRegistry.hasCalls(ApiEndpoint.GET_MAP_DATA)) {
                    showWarning(R.string.downloading)
                } else if (MapDataCache.refreshMap(false)) {
                    showWarning(R.string.download_started)
                } else {
                    showInfo(R.string.no_internet_connection)
                }
            }
            R.drawable.pause -> obtainPlayer.stop()
            R.drawable.play -> obtainPlayer.advanceNow()
            // Refresh first steps a multi-frame animation, then starts one that can play, and only
            // when neither works reports the local result as refreshed.
            R.drawable.refresh -> {
                if (obtainPlayer.hasMultipleImages()) {
                    obtainPlayer.advanceNow()
                } else if (obtainPlayer.canPlay()) {
                    obtainPlayer.startNow()
                } else {
                    showWarning(R.string.refreshed)
                    reportLocalResult()
                }
            }
            else -> {
            }
        }
    }

    // Shows or hides the control by scaling it to 1 or 0 over 400 ms. The icon and tag change at
    // once, so a tap during the animation already acts on the new icon.
    fun updateControlButton(btnContainerEnabled: Boolean, @DrawableRes finalIcon2: Int) {
        btnContainer
            .animate()
            .scaleX((if (btnContainerEnabled) 1 else 0).toFloat())
            .scaleY((if (btnContainerEnabled) 1 else 0).toFloat())
            .setDuration(400)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    // The button becomes visible when the grow animation starts, so the growth can
                    // be seen. Hiding waits until the shrink ends, and INVISIBLE keeps its layout
                    // space.
                    if (btnContainerEnabled) {
                        btnContainer.visibility = View.VISIBLE
                    }
                }

                override fun onAnimationEnd(animation: Animator) {
                    if (!btnContainerEnabled) {
                        btnContainer.visibility = View.INVISIBLE
                    }
                }
            }).start()
        centerImg.setImageResource(finalIcon2)
        centerImg.tag = finalIcon2
    }

    // Cycles the zoom level: 1.0 -> 0.7 -> 0.5 -> 1.0
    @OnClick(R.id.gif_zoom_scale)
    fun changeZoomScale() {
        // Exact float comparison: 1.0 goes to 0.7, 0.7 goes to 0.5, and any other scale, 0.5
        // included, goes back to 1.0.
        val finalScale = if (gifInto.scaleX != 1.0f)
            (if (gifInto.scaleX == 0.7f) .5f else 1.0f) else .7f
        gifInto.animate().scaleX(finalScale).scaleY(finalScale)
            .setListener(object : AnimatorListenerAdapter() {

                override fun onAnimationStart(animation: Animator) {
                    // Clicks are detached while scaling, so a tap can't read an in-between value
                    // such as 0.85, which would jump straight to 1.0. When the animation ends, a
                    // lambda listener is attached again.
                    zoomScale.setOnClickListener(null)
                }

                override fun onAnimationEnd(animation: Animator) {
                    zoomScale.setOnClickListener { changeZoomScale() }
                }
            }).start()
    }

    // Cleared after the first successful bitmap, so the scroll view is centred only once per
    // fragment instance.
    private var scrollPending = true

    override fun isEnabled2(): Boolean {
        return obtainPlayer.isEnabled2()
    }

    override fun onBitmapReady(
        success: Boolean,
        bitmap: Bitmap?
    ) {
        if (success) {
            if (scrollPending) {
                gifScrollView.scrollToCenter(isCurrentPage())
                scrollPending = false
            }
            // Sets the bitmap on the preview view synchronously, then offers the play icon.
            val im = PreviewImageLoader.with(requireContext())
            im.setAsync(false)
            im.setBitmap(bitmap)
            im.into(gifPreview)
            updateControlButton(true, R.drawable.play)
        } else {
            updateControlButton(true, R.drawable.refresh)
        }
    }

    // Each read re-centres the scroll view as a side effect; the value is always true.
    override val isAvailable: Boolean get() {
        resetScroll()
        return true
    }

    fun resetScroll(): Boolean {
        return gifScrollView.scrollToCenter(true)
    }

    override fun onGifFrame(currentState: Int) {
        // States 1, 3 and 4 show the button with the play icon, and state 2 hides it with the
        // pause icon. Any other value leaves the button as it is.
        when (currentState) {
            1 -> updateControlButton(true, R.drawable.play)
            2 -> updateControlButton(false, R.drawable.pause)
            3 -> updateControlButton(true, R.drawable.play)
            4 -> updateControlButton(true, R.drawable.play)
        }
    }

    /*
     * Lifecycle
     **/
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // container!! throws when there is no parent. If a map-data request is already running,
        // the control starts hidden with the download icon.
        inflateView(R.layout.fragment_map_child_gif, container!!)
        if (LegacyApiRequests.getInstance().requestRegistry.hasCalls(ApiEndpoint.GET_MAP_DATA)) {
            updateControlButton(false, R.drawable.download)
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onLowMemory() {
        obtainPlayer.onLowMemory()
        super.onLowMemory()
    }


    override fun onStart() {
        super.onStart()
        // Paired with the unsubscribe in onStop, so the player reaches this fragment only while it
        // is started.
        ObservableHandler.subscribe(obtainPlayer, this)
    }

    override fun onStop() {
        ObservableHandler.unsubscribe(obtainPlayer, this)
        super.onStop()
    }

    override fun onContentInflated(
        rootViewGroup: ViewGroup?,
        contentViewGroup: ViewGroup?
    ) {
        super.onContentInflated(rootViewGroup, contentViewGroup)
        // Runs after the base inflation step; from then on the player draws into gifInto and
        // follows this fragment's lifecycle.
        obtainPlayer.setTarget(gifInto)
        obtainPlayer.observeLifecycle(lifecycle)
    }

    override fun getContentView(): View {
        return gifScrollView
    }

    override fun getStyledTitle(): SpannableString {
        return SpannableString(getString(getDescriptionRes()))
    }

    override fun onDataLoaded(data: T) {
        // Throws if hostActivity is null. Once the activity is destroyed, data is dropped before
        // the base class sees it.
        if ((hostActivity as IndexActivity?)!!.isDestroyed) {
            return
        }
        super.onDataLoaded(data)
        if (!hasData(data)) {
            onNoData()
        } else {
            obtainPlayer.loadUrls(extractUrls(data), true)
            obtainPlayer.startNow()
            showEmptyState()
        }
    }

    override fun onNoData() {
        // While a request is still running, the user gets the download icon instead of an error.
        // In both cases the preview image is cleared.
        if (LegacyApiRequests.getInstance().requestRegistry.hasCalls(ApiEndpoint.GET_MAP_DATA)) {
            updateControlButton(true, R.drawable.download)
        } else {
            showErrorMessageRes(R.string.map_radar_no_data)
            updateControlButton(true, R.drawable.refresh)
        }
        gifPreview.setImageDrawable(null)
    }
}

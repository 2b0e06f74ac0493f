/*
 * Shows full-screen zoomable gallery pages. Each page is a `FrameLayout` holding a
 * `SubsamplingScaleImageView` whose bitmap Glide loads from the item URL. At construction the
 * adapter registers itself as the pager's page-change listener, and it tags each page with a
 * string built from its position. This lets `onPageSelected` find the page just left and reset its
 * zoom 400 ms later through a weak reference. Zoom limits are chosen once the bitmap arrives, by
 * comparing its size with the screen, and pages the pager destroys have their scale reset before
 * removal.
 */
package ui.gallery.pager

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition
import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import app.device.ScreenMetrics
import app.util2.StringUtils
import hu.ng.koponyeg.R
import hu.ng.koponyeg.modul.koponyeg.glide.GlideModuleImpl
import hu.ng.koponyeg.services.api.koponyeg.response.items.gallery.items.GalleryItem
import java.lang.ref.WeakReference

class GalleryPagerAdapter(
    val items: List<GalleryItem>,
    private val pager: ViewPager
) : PagerAdapter(), ViewPager.OnPageChangeListener {

    /**
     * A value of -1 means no page has been selected yet, so the first `onPageSelected` only
     * records its position.
     */
    private var currentPosition = -1

    init {
        pager.addOnPageChangeListener(this)
    }

    /**
     * The delay is in milliseconds and is widened to long for `View.postDelayed`, so the runnable
     * runs on the pager's thread.
     */
    fun postDelayed(runnable: Runnable, delay: Int) {
        pager.postDelayed(runnable, delay.toLong())
    }

    /**
     * `obj` is the `FrameLayout` returned by `instantiateItem`, which is why both casts hold for
     * pages this adapter created.
     */
    override fun destroyItem(viewGroup: ViewGroup, i: Int, obj: Any) {
        (obj as FrameLayout).apply {
            findViewById<SubsamplingScaleImageView>(R.id.gallery_item_image)
                .resetScaleAndCenter()
        }
        viewGroup.removeView(obj as View)
    }

    /**
     * The key object of each page is its view, so identity decides the match.
     */
    override fun isViewFromObject(view: View, obj: Any) = view == obj

    override fun getCount(): Int = items.size

    /**
     * Each call inflates a fresh layout; nothing is recycled between pages.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val inflater = LayoutInflater.from(container.context)
        val layout = inflater.inflate(
            R.layout.row_gallery_main_item,
            container, false
        ) as FrameLayout

        val image = layout.findViewById<SubsamplingScaleImageView>(R.id.gallery_item_image)
        image.apply {
            setZoomEnabled(true)
            setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_INSIDE)
            setMinScale(1F)
            setDebug(false)
            setDoubleTapZoomDuration(300)
            setQuickScaleEnabled(true)
            setDoubleTapZoomStyle(SubsamplingScaleImageView.ZOOM_FOCUS_CENTER)
        }

        // The load is bound to the image view, and the bitmap goes to `ScaleImageTarget`, which
        // sets the zoom limits before handing the image over.
        Glide.with(image)
            .applyDefaultRequestOptions(GlideModuleImpl.defaultOptions)
            .asBitmap()
            .load(items[position].url)
            .into(ScaleImageTarget(image, image))

        // The tag is the only way `onPageSelected` finds this page again, so both places must
        // build it with `formatTag` from the same position.
        layout.setTag(TagFactory.formatTag(position))
        container.addView(layout)
        return layout
    }

    override fun onPageScrolled(position: Int, offset: Float, offsetPixels: Int) {}
    override fun onPageScrollStateChanged(state: Int) {}

    /**
     * Moving from page 2 to page 5 finds the page tagged for 2, schedules its reset and stores 5.
     * If that page is no longer attached, no `FrameLayout` is found and nothing is scheduled.
     */
    override fun onPageSelected(pos: Int) {
        if (currentPosition == -1) {
            currentPosition = pos
            return
        }

        // Reset the zoom of the previously shown page after a short delay
        val view = pager.findViewWithTag<View>(TagFactory.formatTag(currentPosition))
        if (view is FrameLayout) {
            val image = view.findViewById<SubsamplingScaleImageView>(R.id.gallery_item_image)
            postDelayed(ZoomResetRunnable(WeakReference(image)), 400)
        }
        currentPosition = pos
    }

    /**
     * Holding the view weakly lets it be collected if the page is gone before the delay ends, in
     * which case `run` does nothing.
     */
    class ZoomResetRunnable(
        private val pager: WeakReference<SubsamplingScaleImageView>
    ) : Runnable {

        override fun run() {
            pager.get()?.apply { resetScaleAndCenter() }
        }
    }

    /**
     * The adapter passes the same image view as both arguments, so the target modifies the view it
     * loads into.
     */
    class ScaleImageTarget(
        private val image: SubsamplingScaleImageView,
        view: SubsamplingScaleImageView
    ) : CustomViewTarget<SubsamplingScaleImageView, Bitmap>(view) {

        override fun onResourceReady(bm: Bitmap, transition: Transition<in Bitmap>?) {
            val width = ScreenMetrics.getWidthPixels()
            val height = ScreenMetrics.getHeightPixels()
            // Small images get a stronger zoom than screen-sized ones
            if (bm.width < width && bm.height < height) {
                image.setDoubleTapZoomScale(4F)
                image.setMaxScale(8F)
            } else {
                image.setDoubleTapZoomScale(1.5F)
                image.setMaxScale(2F)
            }
            image.setImage(ImageSource.cachedBitmap(bm))
        }

        override fun onResourceCleared(placeholder: Drawable?) {}
        /**
         * On failure no image is set; only the scale is reset.
         */
        override fun onLoadFailed(errorDrawable: Drawable?) {
            image.resetScaleAndCenter()
        }
    }

    /**
     * `formatTag` is private to the companion, yet the class still reaches it by the `TagFactory`
     * name.
     */
    companion object TagFactory {

        private fun formatTag(i: Int) = "switcher:${StringUtils.padTwoDigits(i)}"
    }

}

/*
 * Shows an ad image fetched with Glide, starting from a placeholder drawable and reporting the
 * outcome through AdvertisementView.Callback. loadUrl clears the previous target and checks the
 * URL. It then picks a GIF or a plain drawable request by the URL's ending. Both kinds of target
 * end in showResource, which displays the result and calls onLoaded, or in showError, which blanks
 * the view and calls onDismissed. All requests share one lazily built RequestManager, and the
 * target field holds the single load that is still live.
 */
package hu.ng.koponyeg.view.app.ads

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.webkit.URLUtil
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import hu.ng.koponyeg.R
import hu.ng.koponyeg.modul.koponyeg.glide.GlideModuleImpl
import hu.ng.koponyeg.view.other.ResizingImageView

class AdvertisementImageView @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet? = null,
	defStyleAttr: Int = 0
) : ResizingImageView(context, attrs, defStyleAttr) {

	/**
	 * Built on first use, so Glide is not touched until the first loadUrl call.
	 */
	private val request by lazy { GlideRequestFactory(context)() }

	init {
		setImageResource(R.drawable.image_placeholder)
	}

	// The target of the latest load, cleared before the next one so a recycled view cannot get a
	// late image of an earlier ad.
	private var target: CustomTarget<*>? = null

	fun loadUrl(url: String?, callback: AdvertisementView.Callback?) {
		target?.let { request.clear(it) }
		target = null
		// A null or malformed URL stops here with an empty view and onDismissed, and no request is
		// started.
		if (!URLUtil.isValidUrl(url)) {
			showError(null, callback)
			return
		}

		// GIFs are loaded as GifDrawable so that the animation can be started
		if (url!!.endsWith(".gif")) {
			target = request
				.asGif()
				.load(url)
				.into(object : CustomTarget<GifDrawable?>() {

					override fun onResourceReady(resource: GifDrawable, transition: Transition<in GifDrawable?>?) {
						showResource(resource, callback)
					}

					override fun onLoadFailed(errorDrawable: Drawable?) {
						showError(errorDrawable, callback)
					}

					// The released drawable is not kept on screen.
					override fun onLoadCleared(placeholder: Drawable?) {
						setImageDrawable(placeholder)
					}
				})
		} else {
			target = request
				.asDrawable()
				.load(url)
				.into(object : CustomTarget<Drawable?>() {

					override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable?>?) {
						showResource(resource, callback)
					}

					override fun onLoadFailed(errorDrawable: Drawable?) {
						showError(errorDrawable, callback)
					}

					override fun onLoadCleared(placeholder: Drawable?) {
						setImageDrawable(placeholder)
					}
				})
		}
	}

	private class GlideRequestFactory(private val context: Context) : () -> RequestManager {
		override fun invoke() = Glide.with(context)
			.applyDefaultRequestOptions(GlideModuleImpl.defaultOptions)
	}

	private fun showError(errorDrawable: Drawable?, callback: AdvertisementView.Callback?) {
		setImageDrawable(null)

		request.clear(this)

		callback?.onDismissed()
	}

	/**
	 * Starts any GifDrawable, whichever branch delivered it, and calls onLoaded only after the
	 * drawable is on screen.
	 */
	private fun showResource(drawable: Drawable?, callback: AdvertisementView.Callback?) {
		setImageDrawable(drawable)
		if (drawable is GifDrawable) {
			drawable.start()
		}

		callback?.onLoaded()
	}

}

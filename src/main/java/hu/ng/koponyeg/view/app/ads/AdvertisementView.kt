/*
 * Hosts one ad child, chosen once at construction: a Huawei BannerView when Huawei services are
 * available, otherwise an AdvertisementImageView. loadAd routes the request to whichever child
 * exists. Both paths report through the same Callback, with onLoaded on success and onDismissed on
 * failure or close. The sizing properties reach only the image child; with a banner they read null
 * and writes are skipped.
 */
package hu.ng.koponyeg.view.app.ads

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.huawei.hms.ads.AdListener
import com.huawei.hms.ads.AdParam
import com.huawei.hms.ads.BannerAdSize
import com.huawei.hms.ads.banner.BannerView
import app.core.event.BuildConfig
import app.platform.HuaweiServices

class AdvertisementView @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet? = null,
	defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

	private val adViewLazy by lazy { ChildViewFactory(context)() }

	init {
		removeAllViews()
		// Reading adView here forces the lazy factory, so the child exists from construction.
		// adViewLazy must stay declared above init, or its delegate would not be initialised yet
		// when init reads it.
		super.addView(adView)
	}


	val adView: View get() = adViewLazy

	fun loadAd(url: String?, callback: Callback?) {
		val adView = adView
		if (adView is AdvertisementImageView) {
			adView.loadUrl(url, callback)
		} else if (adView is BannerView) {
			adView.adId = if (BuildConfig.isDisabled()) "testw6vs28auh3" else "AD_SLOT_ID_PLACEHOLDER"

			adView.bannerAdSize = BannerAdSize.BANNER_SIZE_300_250
			adView.setAdListener(AdCallbackListener(callback))

			val adParam = AdParam.Builder().build()
			adView.loadAd(adParam)
		}
	}

	/**
	 * With the image child, assigning null throws at the !!. With a banner the whole assignment,
	 * null check included, is skipped.
	 */
	var adjustViewBounds: Boolean?
		get() = (adView as? AdvertisementImageView)?.adjustViewBounds
		set(value) {
			(adView as? AdvertisementImageView)?.adjustViewBounds = value!!
		}

	var maxHeight: Int?
		get() = (adView as? AdvertisementImageView)?.maxHeight
		set(value) {
			(adView as? AdvertisementImageView)?.maxHeight = value!!
		}

	var maxWidth: Int?
		get() = (adView as? AdvertisementImageView)?.maxWidth
		set(value) {
			(adView as? AdvertisementImageView)?.maxWidth = value!!
		}

	abstract class Callback {
		abstract fun onLoaded()

		abstract fun onDismissed()
	}

	private class AdCallbackListener(private val callback: Callback?) : AdListener() {

		override fun onAdClicked() {
			super.onAdClicked()
		}

		override fun onAdClosed() {
			callback?.onDismissed()
		}

		override fun onAdFailed(p0: Int) {
			callback?.onDismissed()
		}

		override fun onAdImpression() {
			super.onAdImpression()
		}

		override fun onAdLeave() {
			super.onAdLeave()
		}

		override fun onAdLoaded() {
			callback?.onLoaded()
		}

	}

	// Uses a Huawei banner when Huawei services are available, an image view otherwise
	private class ChildViewFactory(private val context: Context) : () -> View {
		override fun invoke() = if (HuaweiServices.isHuaweiServicesAvailable()) BannerView(context)
		else AdvertisementImageView(context)

	}

}

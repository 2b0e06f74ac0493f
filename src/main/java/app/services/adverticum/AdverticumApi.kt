/*
 * Fetches banner advertisements and a user ID from the Adverticum ad server through an
 * AdvertisementApiCalls service that is built once, on first use. Both suspend fetchers refuse to
 * run on the main thread. Both turn failures into a quiet result: getAdvertisement returns
 * getFallbackAdvertisement and getUserId returns null. Routine network errors are swallowed and
 * other throwables go to CrashReporter, so callers get a banner, a string or null rather than an
 * exception.
 */
package app.services.adverticum

import app.core.event.BuildConfig
import app.core.event.ObservableHandler
import app.checker.ClassInitChecker
import app.analytics.CrashReporter
import app.ui.gallery.contract.base.GalleryBase
import app.net.ServiceFactory
import app.ads.banner.AdBanner
import app.ads.request.AdRequest
import app.util2.RandomUtils
import app.util2.ThreadUtils
import hu.ng.koponyeg.exception.MissingAdvertisementResponseException
import hu.ng.koponyeg.services.api.adverticum.AdvertisementApiCalls
import java.io.EOFException
import java.io.IOException
import java.net.ConnectException
import java.net.NoRouteToHostException
import java.net.ProtocolException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.TimeUnit

object AdverticumApi : ObservableHandler<GalleryBase>() {

    /** Adverticum api calls, created on first use */
    private val advertisementApiCalls: AdvertisementApiCalls by lazy {
        ServiceFactory.createService(
            AdvertisementApiCalls::class.java,
            System.getProperty("app.server.url") ?: "https://forrest.adverticum.net/",
            30L,
            30L,
            30L,
            TimeUnit.SECONDS,
            false
        )!!
    }

    /** Get advertisement api calls instance */
    private fun getApiCalls(): AdvertisementApiCalls {
        return advertisementApiCalls
    }

    /** Runs the class init check */
    init {
        ClassInitChecker.checkInit(this)
    }

    /** Fetches advertisement for the ad request from Adverticum */
    suspend fun getAdvertisement(adRequest: AdRequest): AdBanner? {
        // Outcome traces: code 204 throws MissingAdvertisementResponseException, which the catch
        // swallows silently before returning the fallback. Code 200 with a null body, or any other
        // code such as 500, returns the fallback without logging.
        return try {
            // Check thread
            if (ThreadUtils.isMainThread()) {
                throw RuntimeException("Invalid thread!")
            }

            // Check user id
            if (!adRequest.hasUserId()) {
                throw NullPointerException("Missing user id from ad request")
            }

            // Check zone id
            if (!adRequest.hasZoneId()) {
                throw NullPointerException("Missing zone id from ad request")
            }

            // Perform request
            val response = getApiCalls().getAdvertisement(adRequest)
            if (response.code() == 204) {
                throw MissingAdvertisementResponseException(adRequest.zoneId)
            }

            // The body is used only for code 200 with a non-null body; every other response
            // returns the fallback.
            response.takeIf { it.code() == 200 }
                ?.takeIf { it.isSuccessful }
                ?.body() ?: getFallbackAdvertisement()
        } catch (throwable: Throwable) {
            // The listed transport failures, and IOExceptions whose message mentions an unexpected
            // end of stream or Canceled, are treated as routine and ignored. Other IOExceptions
            // and non-runtime throwables are recorded, and runtime exceptions are only logged. The
            // MissingAdvertisementResponseException branch sits before RuntimeException, so if it
            // is one it stays silent.
            when(throwable) {
                is IOException -> when(throwable) {
                    is ConnectException,
                    is SocketTimeoutException,
                    is ProtocolException,
                    is NoRouteToHostException,
                    is UnknownHostException,
                    is SocketException,
                    is EOFException -> { }
                    else -> when{
                        throwable.message?.contains("unexpected end of stream") == true -> { }
                        throwable.message?.contains("Canceled") == true -> { }
                        else -> CrashReporter.recordException(throwable)
                    }
                }
                is MissingAdvertisementResponseException -> { }
                is RuntimeException -> CrashReporter.logThrowable(throwable)
                else -> CrashReporter.recordException(throwable)
            }
            // Fetch fallback advertisement (only for non release)
            getFallbackAdvertisement()
        }
    }

    /** Get fallback advertisement */
    private fun getFallbackAdvertisement():AdBanner?{
        // Release builds always get null. Other builds show a default banner after a failed or
        // empty request when RandomUtils.nextBoolean2() is true, and nothing otherwise.
        return if(BuildConfig.isNotReleaseEnabled()) {
            if (RandomUtils.nextBoolean2())
                AdBanner.createDefault()
            else
                null
        } else null
    }

    /** Fetches the user id from Adverticum */
    suspend fun getUserId(): String? {
        return try {
            // Check thread
            if (ThreadUtils.isMainThread()) {
                throw RuntimeException("Invalid thread!")
            }
            getApiCalls().getUserID()
        } catch (throwable: Throwable) {
            // Unlike getAdvertisement, only connect, timeout and protocol IOExceptions are silent
            // here. The main-thread RuntimeException and every other throwable are recorded, and
            // every failure returns null.
            when(throwable) {
                is IOException -> when(throwable) {
                    is ConnectException,
                    is SocketTimeoutException,
                    is ProtocolException -> { }
                    else -> CrashReporter.recordException(throwable)
                }
                else -> CrashReporter.recordException(throwable)
            }
            null
        }
    }
}

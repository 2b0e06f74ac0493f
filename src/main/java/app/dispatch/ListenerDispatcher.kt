/*
 * Sends API results from one singleton to the registered listeners. Each override fetches the
 * current items of LegacyApiRequests' shared instance. It then calls the same method, with the
 * same arguments, on each item that implements the matching callback interface. The object keeps
 * no state of its own, so the receivers are whatever is registered when the call is made, and they
 * are called in the order the collection yields them. Items that lack the interface are skipped
 * without notice. onError2 is the one method forwarded to every item with no type check.
 */
package app.dispatch

import hu.ng.koponyeg.services.api.koponyeg.response._base.meta.MetaPagination
import hu.ng.koponyeg.services.api.koponyeg.response.impl.observation.ObservationResponseImpl
import hu.ng.koponyeg.services.api.koponyeg.response.items.articles.details.ArticleDetailsResponse
import hu.ng.koponyeg.services.api.koponyeg.response.items.articles.list.ArticleResponse
import hu.ng.koponyeg.services.api.koponyeg.response.items.forecast.full.FullForecastResponse
import hu.ng.koponyeg.services.api.koponyeg.response.items.forecast.widget.ForecastWidgetResponse
import hu.ng.koponyeg.services.api.koponyeg.response.items.gallery.items.GalleryAttributes
import hu.ng.koponyeg.services.api.koponyeg.response.items.gane.ObservationGameResponse
import hu.ng.koponyeg.services.api.koponyeg.response.items.home.HomePageResponse
import hu.ng.koponyeg.services.api.koponyeg.response.items.map.MapResponse
import hu.ng.koponyeg.services.api.koponyeg.response.items.mbm.MinuteByMinuteResponse
import hu.ng.koponyeg.services.api.koponyeg.response.items.observation.send.SendObservationResponse
import hu.ng.koponyeg.services.api.koponyeg.response.items.push.register.PushRegisterResponse
import hu.ng.koponyeg.services.api.koponyeg.response.items.temporary_image.TemporaryImageResponse
import hu.ng.koponyeg.services.api.koponyeg.response.items.user.LoginResponse
import hu.ng.koponyeg.services.api.koponyeg.response.items.user.RegisterResponse
import hu.ng.koponyeg.services.api.koponyeg.response.items.user.attributes.UserInfoAttributes

import app.api.callback.ArticleCallback
import app.api.callback.CollectionCallback
import app.api.callback.ExceptionCallback
import app.api.callback.ForecastCallback
import app.api.callback.ForecastWidgetCallback
import app.api.callback.GalleryCallback
import app.api.callback.HomeCallback
import app.api.callback.InitCallback
import app.api.callback.LoginCallback
import app.api.callback.MapCallback
import app.api.callback.MessageCallback
import app.api.callback.MinuteCallback
import app.api.callback.ObservationCallback
import app.api.callback.ObservationGameCallback
import app.api.callback.PushCallback
import app.api.callback.RegisterCallback
import app.api.callback.ResponseCallback
import app.api.callback.SendObservationCallback
import app.api.callback.TemporaryImageCallback
import app.api.callback.UserInfoCallback
import app.api.callback.VoidCallback

import app.api.types.ApiEndpoint
import app.api.types.LegacyApiRequests
import app.api.types.ResultStatus
import app.checker.place.ArticleListCache
import app.model.PageType
import app.model.place.Town

/**
 * Forwards every callback to each registered listener that implements the matching interface.
 */
object ListenerDispatcher : HomeCallback, LoginCallback, ExceptionCallback, RegisterCallback,
    UserInfoCallback, ForecastCallback, ArticleCallback, MapCallback,
    ObservationCallback, SendObservationCallback, TemporaryImageCallback,
    InitCallback, CollectionCallback, ResponseCallback, MinuteCallback, GalleryCallback,
    PushCallback, ForecastWidgetCallback, MessageCallback, ObservationGameCallback, VoidCallback
{

    override fun onSendObservation(
        resultStatus: ResultStatus,
        response: SendObservationResponse?
    ) {

        // The instance is fetched on each call rather than kept, so listeners added or removed
        // between dispatches are seen at the next one. If there are no items, nothing is called
        // and no error is raised.
        LegacyApiRequests.getInstance().items.forEach {
            // The is check smart-casts the item so onSendObservation can be called on it. Every
            // override below, except onError2, uses this same filter-then-forward pattern.
            if (it is SendObservationCallback) {
                it.onSendObservation(resultStatus, response)
            }
        }

    }

    // page and pageSize are not checked or adjusted here, so each GalleryCallback receives exactly
    // the values the caller passed in.
    override fun onGallery(
        resultStatus: ResultStatus,
        page: Int,
        pageSize: Int,
        attributes: GalleryAttributes?
    ) {
        LegacyApiRequests.getInstance().items.forEach {
            if (it is GalleryCallback) {
                it.onGallery(resultStatus, page, pageSize, attributes)
            }
        }
    }

    override fun onMinuteByMinute(
        resultStatus: ResultStatus,
        response: MinuteByMinuteResponse?
    ) {
        // Reaches only MinuteCallback items; the nullable response is handed on as given.
        LegacyApiRequests.getInstance().items.forEach {
            if (it is MinuteCallback) {
                it.onMinuteByMinute(resultStatus, response)
            }
        }
    }

    override fun onMap(resultStatus: ResultStatus, response: MapResponse?) {
        // Only MapCallback items are called; the others in items are passed over.
        LegacyApiRequests.getInstance().items.forEach {
            if (it is MapCallback) {
                it.onMap(resultStatus, response)
            }
        }
    }

    // There is no is filter, so onError2 goes to every item, whatever other callbacks it
    // implements. This compiles only because the element type of items itself declares onError2.
    // type, requestCode and args reach every listener unchanged.
    override fun onError2(type: ApiEndpoint, requestCode: Int, args: Array<Any?>) {
        LegacyApiRequests.getInstance().items.forEach {
            it.onError2(type, requestCode, args)
        }
    }

    override fun onInit(resultStatus: ResultStatus) {
        // Only the status is forwarded, since this callback carries no payload.
        LegacyApiRequests.getInstance().items.forEach {
            if (it is InitCallback) {
                it.onInit(resultStatus)
            }
        }
    }

    // This callback takes no ResultStatus; the possibly null response is all each HomeCallback
    // receives.
    override fun onHomePage(
        response: HomePageResponse?
    ) {
        LegacyApiRequests.getInstance().items.forEach {
            if (it is HomeCallback) {
                it.onHomePage(response)
            }
        }

    }

    // Here args is a nullable, out-projected array, unlike the non-null array in onError2. It is
    // handed on as received.
    override fun onException(requestCode: Int, resultStatus: ResultStatus, args: Array<out Any?>?) {
        LegacyApiRequests.getInstance().items.forEach {
            if (it is ExceptionCallback) {
                it.onException(requestCode, resultStatus, args)
            }
        }
    }

    override fun onRegister(requestCode: Int, resultStatus: ResultStatus, response: RegisterResponse?) {
        // requestCode comes before the status here and is passed through untouched to each
        // RegisterCallback.
        LegacyApiRequests.getInstance().items.forEach {
            if (it is RegisterCallback) {
                it.onRegister(requestCode, resultStatus, response)
            }
        }
    }

    override fun onDone() {
        // With no arguments to tell calls apart, every VoidCallback item is notified on every
        // onDone.
        LegacyApiRequests.getInstance().items.forEach {
            if (it is VoidCallback) {
                it.onDone()
            }
        }
    }

    // listType, list and pagination go through unchanged; list and pagination may each be null
    // independently.
    override fun onArticleList(resultStatus: ResultStatus, listType: ArticleListCache.ListRequestType, list: List<ArticleResponse>?, pagination: MetaPagination?) {
        LegacyApiRequests.getInstance().items.forEach {
            if (it is ArticleCallback) {
                it.onArticleList(resultStatus, listType, list, pagination)
            }
        }

    }

    // The type parameter T is inferred at the call site and carried into each forwarded call. Each
    // ObservationCallback therefore receives the same list with the same element type, along with
    // scope and pagination.
    override fun <T : ObservationResponseImpl<*>> onObservations(
        resultStatus: ResultStatus,
        observations: List<T>?,
        scope: ObservationCallback.ObservationScope,
        pagination: MetaPagination?
    ) {
        LegacyApiRequests.getInstance().items.forEach {
            if (it is ObservationCallback) {
                it.onObservations(resultStatus, observations, scope, pagination)
            }
        }
    }

    // The IntRange annotation only marks dayIndex as zero or more for static checks. Nothing here
    // checks it at run time, so any value reaches every ForecastCallback.
    override fun onForecast(
        resultStatus: ResultStatus,
        @androidx.annotation.IntRange(from = 0) dayIndex: Int,
        mode: ForecastCallback.ForecastMode,
        response: FullForecastResponse?
    ) {

        LegacyApiRequests.getInstance().items.forEach {
            if (it is ForecastCallback) {
                it.onForecast(resultStatus, dayIndex, mode, response)
            }
        }
    }

    override fun onPushRegister(resultStatus: ResultStatus, response: PushRegisterResponse?) {

        // Reaches only PushCallback items, in the iteration order of items.
        LegacyApiRequests.getInstance().items.forEach {
            if (it is PushCallback) {
                it.onPushRegister(resultStatus, response)
            }
        }
    }

    // This uses the same ForecastCallback filter as onForecast. A listener implementing that
    // interface therefore gets both forecast results and forecast errors, each tagged with a
    // dayIndex.
    override fun onForecastError(
        @androidx.annotation.IntRange(from = 0)
        dayIndex: Int
    ) {
        LegacyApiRequests.getInstance().items.forEach {
            if (it is ForecastCallback) {
                it.onForecastError(dayIndex)
            }
        }
    }

    override fun onObservationGame(resultStatus: ResultStatus, response: ObservationGameResponse?) {

        // Only ObservationGameCallback items receive the game response.
        LegacyApiRequests.getInstance().items.forEach {
            if (it is ObservationGameCallback) {
                it.onObservationGame(resultStatus, response)
            }
        }
    }

    // The String key is forwarded first, matching the parameter order of onTemporaryImage, then
    // the status and the nullable response.
    override fun onTemporaryImage(key: String, resultStatus: ResultStatus, response: TemporaryImageResponse?) {
        LegacyApiRequests.getInstance().items.forEach {
            if (it is TemporaryImageCallback) {
                it.onTemporaryImage(key, resultStatus, response)
            }
        }
    }

    // The type parameter A is inferred at the call site and carried into the forwarded call.
    // userId, page, pageSize and the nullable pageType pass through unchanged.
    override fun <A : UserInfoAttributes> onUserInfo(
        resultStatus: ResultStatus,
        userId: Int,
        attributes: A?,
        page: Int,
        pageSize: Int,
        pageType: PageType?
    ) {
        LegacyApiRequests.getInstance().items.forEach {
            if (it is UserInfoCallback) {
                it.onUserInfo(resultStatus, userId, attributes, page, pageSize, pageType)
            }
        }
    }

    // towns may be null and is forwarded as received to each CollectionCallback.
    override fun onCollection(resultStatus: ResultStatus, towns: List<Town>?) {
        LegacyApiRequests.getInstance().items.forEach {
            if (it is CollectionCallback) {
                it.onCollection(resultStatus, towns)
            }
        }
    }

    // The nullable message text is passed on unchanged.
    override fun onMessage(resultStatus: ResultStatus, message: String?) {
        LegacyApiRequests.getInstance().items.forEach {
            if (it is MessageCallback) {
                it.onMessage(resultStatus, message)
            }
        }
    }

    // The argument order (requestCode, status, response, pageType) must match
    // LoginCallback.onLogin exactly, because all four are forwarded positionally.
    override fun onLogin(
        requestCode: Int,
        resultStatus: ResultStatus,
        response: LoginResponse?,
        pageType: PageType?
    ) {
        LegacyApiRequests.getInstance().items.forEach {
            if (it is LoginCallback) {
                it.onLogin(requestCode, resultStatus, response, pageType)
            }
        }
    }

    // This uses the same ArticleCallback filter as onArticleList, so any article listener receives
    // both list and detail results.
    override fun onArticleDetails(resultStatus: ResultStatus, response: ArticleDetailsResponse?) {
        LegacyApiRequests.getInstance().items.forEach {
            if (it is ArticleCallback) {
                it.onArticleDetails(resultStatus, response)
            }
        }
    }

    // Here the status comes before requestCode, the reverse of onRegister and onLogin. Any change
    // to the interface's parameter order must be mirrored in this call.
    override fun onForecastWidget(resultStatus: ResultStatus, requestCode: Int, response: ForecastWidgetResponse?) {
        LegacyApiRequests.getInstance().items.forEach {
            if (it is ForecastWidgetCallback) {
                it.onForecastWidget(resultStatus, requestCode, response)
            }
        }
    }

}

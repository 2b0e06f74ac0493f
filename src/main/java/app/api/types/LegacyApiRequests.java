/*
 * Builds request descriptions for the app's backend endpoints and routes each outcome to the
 * shared ListenerDispatcher. Each builder method creates an OnlineRequestBuilder for one
 * ApiEndpoint, attaches the Retrofit Call from getApiCalls(), and may attach an ApiRequest body
 * and a set of excluded endpoints. It also attaches a SimpleCallback whose onReset reports ERROR
 * and whose onValue unpacks the response bundle and reports it. The builder is returned without
 * being run, so the caller decides when to execute it. fetchForecastWidget differs: it runs its
 * call synchronously and returns the result itself, and some callbacks also write to Realm.
 */
package app.api.types;

import androidx.annotation.IntRange;
import androidx.annotation.Nullable;

import app.analytics.CrashReporter;
import app.api.callback.ForecastCallback;
import app.api.callback.ObservationCallback;
import app.callback.SimpleCallback;
import app.checker.place.ArticleListCache;
import app.core.event.BuildConfig;
import app.dispatch.ListenerDispatcher;
import app.model.PageType;
import app.model.place.Town;
import app.platform.NetworkChecker;
import app.realm.RealmManager;
import app.util2.ThreadUtils;

import hu.ng.koponyeg.services.api.koponyeg.old_RequestManager;
import hu.ng.koponyeg.services.api.koponyeg.request.ChangePasswordRequest;
import hu.ng.koponyeg.services.api.koponyeg.request.FacebookRegisterRequest;
import hu.ng.koponyeg.services.api.koponyeg.request.ForgotPasswordRequest;
import hu.ng.koponyeg.services.api.koponyeg.request.LogoutRequest;
import hu.ng.koponyeg.services.api.koponyeg.request.NormalLoginRequest;
import hu.ng.koponyeg.services.api.koponyeg.request.NormalRegisterRequest;
import hu.ng.koponyeg.services.api.koponyeg.request.PushRegisterRequest;
import hu.ng.koponyeg.services.api.koponyeg.request.SendObservationRequest;
import hu.ng.koponyeg.services.api.koponyeg.request.StoreFavoritesRequest;
import hu.ng.koponyeg.services.api.koponyeg.request.TemporaryImageRequest;
import hu.ng.koponyeg.services.api.koponyeg.request.UserModifyRequest;
import hu.ng.koponyeg.services.api.koponyeg.request._base.ApiRequest;
import hu.ng.koponyeg.services.api.koponyeg.response._base.ApiListResponseBundle;
import hu.ng.koponyeg.services.api.koponyeg.response._base.ApiResponseBundle;
import hu.ng.koponyeg.services.api.koponyeg.response._base.AttributeResponse;
import hu.ng.koponyeg.services.api.koponyeg.response._base.meta.MetaPagination;
import hu.ng.koponyeg.services.api.koponyeg.response._base.meta._base.BaseMetaResponse;
import hu.ng.koponyeg.services.api.koponyeg.response.items.EmptyResponse;
import hu.ng.koponyeg.services.api.koponyeg.response.items.articles.details.ArticleDetailsResponse;
import hu.ng.koponyeg.services.api.koponyeg.response.items.articles.list.ArticleResponse;
import hu.ng.koponyeg.services.api.koponyeg.response.items.forecast.full.FullForecastResponse;
import hu.ng.koponyeg.services.api.koponyeg.response.items.forecast.full.items.ForecastHourlyBundle;
import hu.ng.koponyeg.services.api.koponyeg.response.items.forecast.widget.ForecastWidgetResponse;
import hu.ng.koponyeg.services.api.koponyeg.response.items.gallery.GalleryResponse;
import hu.ng.koponyeg.services.api.koponyeg.response.items.gallery.items.GalleryAttributes;
import hu.ng.koponyeg.services.api.koponyeg.response.items.gane.ObservationGameResponse;
import hu.ng.koponyeg.services.api.koponyeg.response.items.home.HomePageResponse;
import hu.ng.koponyeg.services.api.koponyeg.response.items.map.MapResponse;
import hu.ng.koponyeg.services.api.koponyeg.response.items.mbm.MinuteByMinuteResponse;
import hu.ng.koponyeg.services.api.koponyeg.response.items.observation.receive.LastObservationResponse;
import hu.ng.koponyeg.services.api.koponyeg.response.items.observation.receive.OwnObservationResponse;
import hu.ng.koponyeg.services.api.koponyeg.response.items.observation.send.SendObservationResponse;
import hu.ng.koponyeg.services.api.koponyeg.response.items.push.register.PushRegisterResponse;
import hu.ng.koponyeg.services.api.koponyeg.response.items.temporary_image.TemporaryImageResponse;
import hu.ng.koponyeg.services.api.koponyeg.response.items.user.ChangePasswordResponse;
import hu.ng.koponyeg.services.api.koponyeg.response.items.user.LoginResponse;
import hu.ng.koponyeg.services.api.koponyeg.response.items.user.RegisterResponse;
import hu.ng.koponyeg.services.api.koponyeg.response.items.user.UserMeResponse;
import hu.ng.koponyeg.services.api.koponyeg.response.items.user.UserModifyResponse;
import hu.ng.koponyeg.services.api.koponyeg.response.items.user.attributes.UserInfoAttributes;
import hu.ng.koponyeg.services.api.koponyeg.response.items.user.attributes.UserMeAttribute;

import io.realm.Realm;

import java.io.IOException;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

@Deprecated
public final class LegacyApiRequests extends old_RequestManager{

    /**
     * Created eagerly when the class initialises, so every caller of getInstance shares this one
     * object.
     */
    public static final LegacyApiRequests INSTANCE = new LegacyApiRequests();

    /**
     * Calling this static method loads the class, which runs the INSTANCE initialiser; the
     * getInstance call inside only reads the already created field.
     */
    public static void warmUp(){
        LegacyApiRequests.getInstance();
    }

    public static LegacyApiRequests getInstance() {
        return INSTANCE;
    }

    /**
     * Builds the minute-by-minute request with only its own endpoint excluded and no request body;
     * the callback dispatches the result through onMinuteByMinute.
     */
    public old_RequestManager.ApiRequestBuilder<AttributeResponse<MinuteByMinuteResponse, BaseMetaResponse>> getMinuteByMinute2() {
        ApiEndpoint endpoint = ApiEndpoint.MINUTE_BY_MINUTE;

        OnlineRequestBuilder<AttributeResponse<MinuteByMinuteResponse, BaseMetaResponse>> builder =
                new OnlineRequestBuilder<>(endpoint);

        builder.setCall(getApiCalls().getMinuteByMinute());
        builder.setExcludedTypes(endpoint);
        builder.setApiRequest(null);
        builder.setCache(new SimpleCallback<AttributeResponse<MinuteByMinuteResponse, BaseMetaResponse>>() {
            @Override
            public void onReset() {
                ListenerDispatcher.INSTANCE.onMinuteByMinute(ResultStatus.ERROR, null);
            }

            @Override
            public void onValue(final AttributeResponse<MinuteByMinuteResponse, BaseMetaResponse> response) {
                // Unwraps the payload defensively, so a null response leaves testValue null
                // instead of throwing.
                MinuteByMinuteResponse testValue = null;
                if (response != null) {
                    testValue = response.getData();
                }

                // Three cases: data present gives the data itself; no data with
                // isNotReleaseEnabled() false gives null; no data with isNotReleaseEnabled() true
                // gives MinuteByMinuteResponse.generate(). In every case the status sent is
                // SUCCESS.
                testValue = testValue != null
                        || !BuildConfig.isNotReleaseEnabled()
                        ? testValue : MinuteByMinuteResponse.generate();

                ListenerDispatcher.INSTANCE.onMinuteByMinute(ResultStatus.SUCCESS, testValue);
            }
        });

        return builder;
    }

    /**
     * Builds the observation games request with no body or exclusions set; unlike most callbacks
     * here, its status depends on the payload.
     */
    public ApiRequestBuilder<ApiResponseBundle<ObservationGameResponse, BaseMetaResponse>> getObservationGames() {
        final ApiEndpoint endpoint = ApiEndpoint.OBSERVATION_GAMES;

        OnlineRequestBuilder<ApiResponseBundle<ObservationGameResponse, BaseMetaResponse>> builder =
                new OnlineRequestBuilder<>(endpoint);

        builder.setCall(getApiCalls().getAvailableGames());
        builder.setCache(new SimpleCallback<ApiResponseBundle<ObservationGameResponse, BaseMetaResponse>>() {
            @Override
            public void onReset() {
                ListenerDispatcher.INSTANCE.onObservationGame(ResultStatus.ERROR, null);
            }

            @Override
            public void onValue(final ApiResponseBundle<ObservationGameResponse, BaseMetaResponse> bundle) {
                // A null bundle and a bundle without data both end as null data.
                final ObservationGameResponse data = bundle != null ? bundle.getData() : null;
                // SUCCESS only when a game payload arrived, so listeners never receive SUCCESS
                // with null from this endpoint.
                final ResultStatus status = data != null ? ResultStatus.SUCCESS : ResultStatus.ERROR;

                ListenerDispatcher.INSTANCE.onObservationGame(status, data);
            }
        });

        return builder;
    }

    /**
     * Requests the favourite places of the given user ID; the ID only goes into the Retrofit call
     * and the callbacks do not use it.
     */
    public ApiRequestBuilder<ApiListResponseBundle<Town, BaseMetaResponse>> getOwnFavorites(final int requestUserID) {
        final ApiEndpoint endpoint = ApiEndpoint.OWN_FAVORITES;

        final OnlineRequestBuilder<ApiListResponseBundle<Town, BaseMetaResponse>> builder =
                new OnlineRequestBuilder<>(endpoint);

        builder.setCall(getApiCalls().getFavorites(requestUserID));
        builder.setApiRequest(null);
        builder.setCache(new SimpleCallback<ApiListResponseBundle<Town, BaseMetaResponse>>() {
            @Override
            public void onReset() {
                ListenerDispatcher.INSTANCE.onCollection(ResultStatus.ERROR, null);
            }

            @Override
            public void onValue(final ApiListResponseBundle<Town, BaseMetaResponse> value) {
                // The list goes to onCollection as returned, so an empty list and a null list both
                // reach listeners with SUCCESS status.
                final List<Town> data = value != null ? value.getData() : null;
                ListenerDispatcher.INSTANCE.onCollection(ResultStatus.SUCCESS, data);
            }
        });

        return builder;
    }

    /**
     * Requests one page of the user's own observations; a null currentPage is passed straight to
     * the Retrofit call, so the page choice is left to that call.
     */
    public ApiRequestBuilder<ApiListResponseBundle<OwnObservationResponse, MetaPagination.Response>> getOwnObservations2(
            final int userID,
            @Nullable final Integer currentPage
    ) {
        final ApiEndpoint endpoint = ApiEndpoint.OWN_OBSERVATION;

        OnlineRequestBuilder<ApiListResponseBundle<OwnObservationResponse, MetaPagination.Response>> builder =
                new OnlineRequestBuilder<>(endpoint);

        builder.setCall(getApiCalls().getOwnObservations(userID, currentPage));
        builder.setApiRequest(null);
        builder.setCache(new SimpleCallback<ApiListResponseBundle<OwnObservationResponse, MetaPagination.Response>>() {
            @Override
            public void onReset() {
                // The OWN scope lets observation listeners tell this result apart from the ALL
                // scope used by getLastObservations2.
                ListenerDispatcher.INSTANCE.onObservations(ResultStatus.ERROR, null, ObservationCallback.ObservationScope.OWN, null);
            }

            @Override
            public void onValue(final ApiListResponseBundle<OwnObservationResponse, MetaPagination.Response> bundle) {
                // Pagination is taken from the bundle's meta block, so listeners can request the
                // next page; any missing level in bundle, meta or pagination gives null.
                final MetaPagination.Response meta = bundle != null ? bundle.getMeta() : null;
                final MetaPagination pagination = meta != null ? meta.getPagination() : null;
                // SUCCESS is fixed here, even when bundle or data is null.
                final ResultStatus status = ResultStatus.SUCCESS;
                final List<OwnObservationResponse> data = bundle != null ? bundle.getData() : null;

                ListenerDispatcher.INSTANCE.onObservations(status, data, ObservationCallback.ObservationScope.OWN, pagination);
            }
        });

        return builder;
    }

    /**
     * Builds the asynchronous widget forecast request for one place; fetchForecastWidget does the
     * same work synchronously.
     */
    public ApiRequestBuilder<AttributeResponse<ForecastWidgetResponse, BaseMetaResponse>> getForecastWidget(final int placeID) {
        final ApiEndpoint endpoint = ApiEndpoint.FORECAST_WIDGET;
        final OnlineRequestBuilder<AttributeResponse<ForecastWidgetResponse, BaseMetaResponse>> builder =
                new OnlineRequestBuilder<>(endpoint);

        builder.setCall(getApiCalls().getWidget(placeID));
        builder.setApiRequest(null);
        builder.setCache(new SimpleCallback<AttributeResponse<ForecastWidgetResponse, BaseMetaResponse>>() {
            @Override
            public void onReset() {
                // placeID is captured from the method argument, so the error can still be tied to
                // the place that was asked for.
                ListenerDispatcher.INSTANCE.onForecastWidget(ResultStatus.ERROR, placeID, null);
            }

            @Override
            public void onValue(final AttributeResponse<ForecastWidgetResponse, BaseMetaResponse> value) {
                final ForecastWidgetResponse data = value != null ? value.getData() : null;

                // Before saving, the payload is stamped with the place it belongs to and the local
                // time of this refresh in milliseconds. Saving happens only when data exists, and
                // the dispatch below runs in both cases.
                if (data != null) {
                    data.setPlaceID(placeID);
                    data.setLastRefresh(System.currentTimeMillis());
                    data.save();
                }

                ListenerDispatcher.INSTANCE.onForecastWidget(ResultStatus.SUCCESS, placeID, data);
            }
        });

        return builder;
    }

    /**
     * Runs the widget request on the calling thread and returns the parsed payload, or null. When
     * it returns through the success branch it dispatches SUCCESS. On every other path it
     * dispatches one ERROR and returns null: offline, called on the main thread, an HTTP result
     * other than 200, or an IOException.
     */
    public @Nullable ForecastWidgetResponse fetchForecastWidget(final int placeID) {
        ForecastWidgetResponse result = null;

        // Offline requests are not attempted; the event is logged with placeID and the method
        // falls through to the ERROR dispatch at the end.
        if (!NetworkChecker.isOnline()) {
            logApiEvent(ApiEndpoint.FORECAST_WIDGET, 5, placeID);
        } else if (!ThreadUtils.isMainThread()) {
            try {
                final Call<AttributeResponse<ForecastWidgetResponse, BaseMetaResponse>> call = getApiCalls().getWidget(placeID);
                final ApiEndpoint endpoint = ApiEndpoint.FORECAST_WIDGET;
                // The call is registered in requestRegistry under a generated tag before it runs,
                // and the same tag is used to remove it once a 200 response has been handled.
                final String tag = requestRegistry.generateTag(endpoint);
                requestRegistry.register(endpoint, call, tag);

                final Response<AttributeResponse<ForecastWidgetResponse, BaseMetaResponse>> response = call.execute();
                // Requires both isSuccessful() and exactly 200, so for example a 204 falls through
                // to the ERROR path even though Retrofit counts it as successful.
                if (response != null && response.isSuccessful() && response.code() == 200) {
                    final AttributeResponse<ForecastWidgetResponse, BaseMetaResponse> value = response.body();
                    result = value != null ? value.getData() : null;

                    // Same stamping as the asynchronous callback in getForecastWidget, so the
                    // saved widget records look the same whichever path fetched them.
                    if (result != null) {
                        result.setPlaceID(placeID);
                        result.setLastRefresh(System.currentTimeMillis());
                        result.save();
                    }

                    requestRegistry.removeCallWithTag(endpoint, tag);
                    // A 200 reply with an empty body still dispatches SUCCESS, with null data, and
                    // returns null; callers cannot tell it from a failure by the return value
                    // alone.
                    ListenerDispatcher.INSTANCE.onForecastWidget(ResultStatus.SUCCESS, placeID, result);
                    return result;
                }
            } catch (IOException e) {
                // IOException from execute() is reported to CrashReporter and not rethrown, so
                // control reaches the ERROR dispatch below.
                CrashReporter.logThrowable(e);
            }
        }

        ListenerDispatcher.INSTANCE.onForecastWidget(ResultStatus.ERROR, placeID, null);

        return null;
    }

    /**
     * Builds the home page request with no body or exclusions; its callback replaces the stored
     * home page in Realm before notifying listeners.
     */
    public ApiRequestBuilder<AttributeResponse<HomePageResponse, BaseMetaResponse>> getHomePage() {
        final ApiEndpoint endpoint = ApiEndpoint.HOME_PAGE;
        final OnlineRequestBuilder<AttributeResponse<HomePageResponse, BaseMetaResponse>> request =
                new OnlineRequestBuilder<>(endpoint);

        request.setCall(getApiCalls().homePage());

        request.setCache(new SimpleCallback<AttributeResponse<HomePageResponse, BaseMetaResponse>>() {

            @Override
            public void onValue(@Nullable final AttributeResponse<HomePageResponse, BaseMetaResponse> response) {

                // Only a response reporting data touches Realm; anything else sends null to
                // onHomePage without changing stored data.
                if (response != null && response.hasData()) {
                    final Realm realm = RealmManager.INSTANCE.getRealm();
                    // Deleting the old set and inserting the new one happen inside one
                    // transaction, so they are committed together.
                    realm.beginTransaction();

                    // Only the first stored HomePageResponse is cleared through its own
                    // clearAllFromRealm before the new one is written.
                    final HomePageResponse oldSet = realm.where(HomePageResponse.class).findFirst();
                    if (oldSet != null) {
                        oldSet.clearAllFromRealm();
                    }

                    final HomePageResponse newSet = response.getData();
                    if (newSet != null) {
                        // The text forecasts list is written with insertOrUpdate first, then the
                        // page object itself.
                        realm.insertOrUpdate(newSet.getTextForecasts());
                        realm.insertOrUpdate(newSet);
                    }

                    // The transaction is committed and the Realm instance closed before listeners
                    // run, so listeners see the committed state.
                    realm.commitTransaction();
                    realm.close();

                    ListenerDispatcher.INSTANCE.onHomePage(newSet);
                } else {
                    ListenerDispatcher.INSTANCE.onHomePage(null);
                }
            }
        });

        return request;
    }

    /**
     * Sends a logout for the given user with the user ID wrapped in a LogoutRequest body under the
     * name "user"; both outcomes go through onException with code 1.
     */
    @Deprecated
    public ApiRequestBuilder<EmptyResponse> logout2(final int userID) {
        final LogoutRequest userData = new LogoutRequest(userID);
        final ApiRequest apiRequest = new ApiRequest.Builder<>("user", userData).create();
        final ApiEndpoint endpoint = ApiEndpoint.LOGOUT;
        final OnlineRequestBuilder<EmptyResponse> builder = new OnlineRequestBuilder<>(endpoint);

        builder.setCall(getApiCalls().logout());
        builder.setApiRequest(apiRequest);
        builder.setCache(new SimpleCallback<EmptyResponse>() {
            @Override
            public void onReset() {
                ListenerDispatcher.INSTANCE.onException(1, ResultStatus.ERROR, null);
            }

            @Override
            public void onValue(final EmptyResponse response) {
                ListenerDispatcher.INSTANCE.onException(1, ResultStatus.SUCCESS, null);
            }
        });

        return builder;
    }

    /**
     * Builds the email/password login request; linkTo is captured and passed unchanged to onLogin
     * on both outcomes, and the literal 1 here differs from the 2 used by facebookLogin2.
     */
    public ApiRequestBuilder<AttributeResponse<LoginResponse, BaseMetaResponse>> normalLogin(
            final NormalLoginRequest data,
            @Nullable final PageType linkTo
    ) {
        final ApiRequest apiRequest = new ApiRequest.Builder<>("user", data).create();
        final ApiEndpoint endpoint = ApiEndpoint.NORMAL_LOGIN;
        final OnlineRequestBuilder<AttributeResponse<LoginResponse, BaseMetaResponse>> builder =
                new OnlineRequestBuilder<>(endpoint);

        builder.setCall(getApiCalls().login(apiRequest));
        builder.setApiRequest(apiRequest);
        // The same four login and register endpoints are set as excluded types here, in
        // normalRegister and in facebookLogin2; only their order in the argument list differs.
        builder.setExcludedTypes(
                endpoint,
                ApiEndpoint.FACEBOOK_LOGIN,
                ApiEndpoint.NORMAL_REGISTER,
                ApiEndpoint.FACEBOOK_REGISTER
        );
        builder.setCache(new SimpleCallback<AttributeResponse<LoginResponse, BaseMetaResponse>>() {
            @Override
            public void onReset() {
                ListenerDispatcher.INSTANCE.onLogin(1, ResultStatus.ERROR, null, linkTo);
            }

            @Override
            public void onValue(final AttributeResponse<LoginResponse, BaseMetaResponse> value) {
                ListenerDispatcher.INSTANCE.onLogin(1, ResultStatus.SUCCESS, value.getData(), linkTo);
            }
        });

        return builder;
    }

    /**
     * Builds the registration request; the Retrofit call carries the ApiRequest body, while
     * setApiRequest is given null.
     */
    public ApiRequestBuilder<ApiResponseBundle<RegisterResponse, BaseMetaResponse>> normalRegister(final NormalRegisterRequest data) {
        final ApiRequest apiRequest = new ApiRequest.Builder<>("user", data).create();
        final ApiEndpoint endpoint = ApiEndpoint.NORMAL_REGISTER;
        final OnlineRequestBuilder<ApiResponseBundle<RegisterResponse, BaseMetaResponse>> builder =
                new OnlineRequestBuilder<>(endpoint);

        builder.setCall(getApiCalls().register(apiRequest));
        builder.setExcludedTypes(
                ApiEndpoint.NORMAL_LOGIN,
                ApiEndpoint.FACEBOOK_LOGIN,
                endpoint,
                ApiEndpoint.FACEBOOK_REGISTER
        );
        builder.setApiRequest(null);
        builder.setCache(new SimpleCallback<ApiResponseBundle<RegisterResponse, BaseMetaResponse>>() {
            @Override
            public void onReset() {
                ListenerDispatcher.INSTANCE.onRegister(1, ResultStatus.ERROR, null);
            }

            @Override
            public void onValue(final ApiResponseBundle<RegisterResponse, BaseMetaResponse> bundle) {
                // A missing bundle or missing data still dispatches SUCCESS, with null as the
                // registration result.
                final RegisterResponse data = bundle != null ? bundle.getData() : null;
                ListenerDispatcher.INSTANCE.onRegister(1, ResultStatus.SUCCESS, data);
            }
        });

        return builder;
    }

    /**
     * Builds the observation upload request; the payload is wrapped under the name "observation"
     * and set both on the call and on the builder.
     */
    public ApiRequestBuilder<ApiResponseBundle<SendObservationResponse, BaseMetaResponse>> sendObservation2(final SendObservationRequest data) {
        final ApiRequest apiRequest = new ApiRequest.Builder<>("observation", data).create();
        final ApiEndpoint endpoint = ApiEndpoint.SEND_OBSERVATION;
        final OnlineRequestBuilder<ApiResponseBundle<SendObservationResponse, BaseMetaResponse>> builder =
                new OnlineRequestBuilder<>(endpoint);

        builder.setCall(getApiCalls().sendObservation(apiRequest));
        builder.setApiRequest(apiRequest);
        builder.setCache(new SimpleCallback<ApiResponseBundle<SendObservationResponse, BaseMetaResponse>>() {
            @Override
            public void onReset() {
                ListenerDispatcher.INSTANCE.onSendObservation(ResultStatus.ERROR, null);
            }

            @Override
            public void onValue(final ApiResponseBundle<SendObservationResponse, BaseMetaResponse> bundle) {
                final SendObservationResponse data = bundle != null ? bundle.getData() : null;
                ListenerDispatcher.INSTANCE.onSendObservation(ResultStatus.SUCCESS, data);
            }
        });

        return builder;
    }

    /**
     * Stores the user's favourite places, wrapped under the name "favorite_place"; the outcome is
     * reported through onInit with status only and no payload.
     */
    public ApiRequestBuilder<EmptyResponse> storeFavorites(final int userID, final StoreFavoritesRequest data) {
        final ApiRequest apiRequest = new ApiRequest.Builder<>("favorite_place", data).create();
        final ApiEndpoint endpoint = ApiEndpoint.STORE_FAVORITES;
        final OnlineRequestBuilder<EmptyResponse> builder =
                new OnlineRequestBuilder<>(endpoint);

        builder.setCall(getApiCalls().storefavorites(userID, apiRequest));
        builder.setApiRequest(apiRequest);
        builder.setCache(new SimpleCallback<EmptyResponse>() {
            @Override
            public void onReset() {
                ListenerDispatcher.INSTANCE.onInit(ResultStatus.ERROR);
            }

            @Override
            public void onValue(final EmptyResponse value) {
                ListenerDispatcher.INSTANCE.onInit(ResultStatus.SUCCESS);
            }
        });

        return builder;
    }


    /**
     * Uploads a temporary image; requestID is only used by the callbacks, so listeners can match
     * each outcome to the upload that caused it.
     */
    public ApiRequestBuilder<ApiResponseBundle<TemporaryImageResponse, BaseMetaResponse>> storeTemporaryImage(
            final String requestID,
            final TemporaryImageRequest data
    ) {
        final ApiRequest apiRequest = new ApiRequest.Builder<>("temporary-image", data).create();
        final ApiEndpoint endpoint = ApiEndpoint.TEMPORARY_IMAGE;
        final OnlineRequestBuilder<ApiResponseBundle<TemporaryImageResponse, BaseMetaResponse>> builder =
                new OnlineRequestBuilder<>(endpoint);

        builder.setCall(getApiCalls().storeImage(apiRequest));
        builder.setApiRequest(apiRequest);
        // Only this endpoint is excluded, and the same holds for registerPushDevice and
        // getMinuteByMinute2.
        builder.setExcludedTypes(endpoint);
        builder.setCache(new SimpleCallback<ApiResponseBundle<TemporaryImageResponse, BaseMetaResponse>>() {

            @Override
            public void onReset() {
                ListenerDispatcher.INSTANCE.onTemporaryImage(requestID, ResultStatus.ERROR, null);
            }

            @Override
            public void onValue(final ApiResponseBundle<TemporaryImageResponse, BaseMetaResponse> bundle) {
                final TemporaryImageResponse data = bundle != null ? bundle.getData() : null;
                ListenerDispatcher.INSTANCE.onTemporaryImage(requestID, ResultStatus.SUCCESS, data);
            }
        });

        return builder;
    }

    /**
     * Shortcut for getUserMeLinked with no target page.
     */
    public ApiRequestBuilder<ApiResponseBundle<UserMeResponse, BaseMetaResponse>> getUserMe(final int requestCode) {
        return getUserMeLinked(null, requestCode);
    }

    /**
     * Fetches the signed-in user's profile; requestCode and linkTo are captured and returned to
     * onUserInfo on both outcomes, with the literal 1 in the second argument.
     */
    public ApiRequestBuilder<ApiResponseBundle<UserMeResponse, BaseMetaResponse>> getUserMeLinked(
            @Nullable final PageType linkTo,
            final int requestCode
    ) {
        final ApiEndpoint endpoint = ApiEndpoint.USER_ME;
        final OnlineRequestBuilder<ApiResponseBundle<UserMeResponse, BaseMetaResponse>> builder =
                new OnlineRequestBuilder<>(endpoint);
        builder.setCall(getApiCalls().userMe());
        builder.setApiRequest(null);
        builder.setCache(new SimpleCallback<ApiResponseBundle<UserMeResponse, BaseMetaResponse>>() {
            @Override
            public void onReset() {
                ListenerDispatcher.INSTANCE.onUserInfo(ResultStatus.ERROR, 1, null, -1, requestCode, linkTo);
            }

            @Override
            public void onValue(final ApiResponseBundle<UserMeResponse, BaseMetaResponse> bundle) {
                final UserMeResponse data = bundle != null ? bundle.getData() : null;
                final UserMeAttribute attribute = data != null ? data.getAttributes() : null;
                // A missing payload gives user ID -1, the same value onReset sends, so listeners
                // see -1 whenever no user data arrived.
                final int userID = data != null ? data.getId().intValue() : -1;
                ListenerDispatcher.INSTANCE.onUserInfo(ResultStatus.SUCCESS, 1, attribute, userID, requestCode, linkTo);
            }
        });

        return builder;
    }

    /**
     * Sends a profile change; the outcome reaches onUserInfo with the literal 2 and no linked
     * page, using the same -1 rule for a missing user ID.
     */
    public ApiRequestBuilder<ApiResponseBundle<UserModifyResponse, BaseMetaResponse>> modifyUser(
            final UserModifyRequest data,
            final int requestCode
    ) {
        final ApiRequest apiRequest = new ApiRequest.Builder<>("user", data).create();
        final ApiEndpoint endpoint = ApiEndpoint.USER_MODIFY;
        final OnlineRequestBuilder<ApiResponseBundle<UserModifyResponse, BaseMetaResponse>> builder =
                new OnlineRequestBuilder<>(endpoint);

        builder.setCall(getApiCalls().userModify(apiRequest));
        builder.setCache(new SimpleCallback<ApiResponseBundle<UserModifyResponse, BaseMetaResponse>>() {

            @Override
            public void onReset() {
                ListenerDispatcher.INSTANCE.onUserInfo(ResultStatus.ERROR, 2, null, -1, requestCode, null);
            }

            @Override
            public void onValue(final ApiResponseBundle<UserModifyResponse, BaseMetaResponse> bundle) {
                final UserModifyResponse data = bundle != null ? bundle.getData() : null;
                final UserInfoAttributes attributes = data != null ? data.getAttributes() : null;
                final int userID = data != null ? data.getId().intValue() : -1;

                ListenerDispatcher.INSTANCE.onUserInfo(ResultStatus.SUCCESS, 2, attributes, userID, requestCode, null);
            }
        });
        return builder;
    }

    /**
     * Shortcut for changePasswordForResult with request code -1.
     */
    public ApiRequestBuilder<ApiResponseBundle<ChangePasswordResponse, BaseMetaResponse>> changePassword2(final ChangePasswordRequest data) {
        return changePasswordForResult(data, -1);
    }

    /**
     * Sends a password change and reports through onUserInfo with the literal 3, carrying the
     * returned user attributes and ID, or null and -1 when none arrived.
     */
    public ApiRequestBuilder<ApiResponseBundle<ChangePasswordResponse, BaseMetaResponse>> changePasswordForResult(final ChangePasswordRequest data, final int requestCode) {
        final ApiRequest apiRequest = new ApiRequest.Builder<>("user", data).create();
        final ApiEndpoint endpoint = ApiEndpoint.CHANGE_PASSOWRD;
        final OnlineRequestBuilder<ApiResponseBundle<ChangePasswordResponse, BaseMetaResponse>> builder =
                new OnlineRequestBuilder<>(endpoint);

        builder.setCall(getApiCalls().changePassword(apiRequest));
        builder.setApiRequest(apiRequest);
        builder.setCache(new SimpleCallback<ApiResponseBundle<ChangePasswordResponse, BaseMetaResponse>>() {
            @Override
            public void onReset() {
                ListenerDispatcher.INSTANCE.onUserInfo(ResultStatus.ERROR, 3, null, -1, requestCode, null);
            }

            @Override
            public void onValue(final ApiResponseBundle<ChangePasswordResponse, BaseMetaResponse> bundle) {
                final ChangePasswordResponse data = bundle != null ? bundle.getData() : null;
                final UserInfoAttributes attributes = data != null ? data.getAttributes() : null;
                final int userID = data != null ? data.getId().intValue() : -1;
                ListenerDispatcher.INSTANCE.onUserInfo(ResultStatus.SUCCESS, 3, attributes, userID, requestCode, null);
            }
        });
        return builder;
    }

    /**
     * Deletes the current account; the call takes no arguments, no ApiRequest is set, and both
     * outcomes go through onException with code 3.
     */
    public ApiRequestBuilder<EmptyResponse> deleteUser2() {
        final OnlineRequestBuilder<EmptyResponse> builder = new OnlineRequestBuilder<>(ApiEndpoint.DELETE_USER);
        builder.setCall(getApiCalls().deleteUser());
        builder.setCache(new SimpleCallback<EmptyResponse>() {
            @Override
            public void onReset() {
                ListenerDispatcher.INSTANCE.onException(3, ResultStatus.ERROR, null);
            }

            @Override
            public void onValue(final EmptyResponse value) {
                ListenerDispatcher.INSTANCE.onException(3, ResultStatus.SUCCESS, null);
            }
        });

        return builder;
    }

    /**
     * Builds the Facebook login request; it differs from normalLogin in the Retrofit call used,
     * the literal 2 passed to onLogin, and in not calling setApiRequest.
     */
    public ApiRequestBuilder<AttributeResponse<LoginResponse, BaseMetaResponse>> facebookLogin2(final FacebookRegisterRequest data, final PageType linkTo) {
        final ApiRequest apiRequest = new ApiRequest.Builder<>("user", data).create();
        final ApiEndpoint endpoint = ApiEndpoint.FACEBOOK_LOGIN;
        final OnlineRequestBuilder<AttributeResponse<LoginResponse, BaseMetaResponse>> builder =
                new OnlineRequestBuilder<>(endpoint);

        builder.setExcludedTypes(
                ApiEndpoint.NORMAL_LOGIN,
                endpoint,
                ApiEndpoint.NORMAL_REGISTER,
                ApiEndpoint.FACEBOOK_REGISTER
        );

        builder.setCall(getApiCalls().facebookLogin(apiRequest));
        builder.setCache(new SimpleCallback<AttributeResponse<LoginResponse, BaseMetaResponse>>() {
            @Override
            public void onReset() {
                ListenerDispatcher.INSTANCE.onLogin(2, ResultStatus.ERROR, null, linkTo);
            }

            @Override
            public void onValue(final AttributeResponse<LoginResponse, BaseMetaResponse> value) {
                ListenerDispatcher.INSTANCE.onLogin(2, ResultStatus.SUCCESS, value.getData(), linkTo);
            }
        });

        return builder;
    }

    /**
     * Registers a device for push messages with the payload wrapped under the name
     * "mobile_device"; the result, possibly null, goes to onPushRegister.
     */
    public ApiRequestBuilder<ApiResponseBundle<PushRegisterResponse, BaseMetaResponse>> registerPushDevice(final PushRegisterRequest data) {
        final ApiRequest apiRequest = new ApiRequest.Builder<>("mobile_device", data).create();
        final ApiEndpoint endpoint = ApiEndpoint.FIREBASE_REGISTER;
        final OnlineRequestBuilder<ApiResponseBundle<PushRegisterResponse, BaseMetaResponse>> builder =
                new OnlineRequestBuilder<>(endpoint);

        builder.setCall(getApiCalls().firebaseRegister(apiRequest));
        builder.setApiRequest(apiRequest);
        builder.setExcludedTypes(endpoint);
        builder.setCache(new SimpleCallback<ApiResponseBundle<PushRegisterResponse, BaseMetaResponse>>() {
            @Override
            public void onReset() {
                ListenerDispatcher.INSTANCE.onPushRegister(ResultStatus.ERROR, null);
            }

            @Override
            public void onValue(final ApiResponseBundle<PushRegisterResponse, BaseMetaResponse> data) {
                final PushRegisterResponse response = data != null ? data.getData() : null;
                ListenerDispatcher.INSTANCE.onPushRegister(ResultStatus.SUCCESS, response);
            }
        });
        return builder;
    }

    /**
     * Requests a password reset; on success the listener gets the email taken from the captured
     * request object, not from the server reply, which is an EmptyResponse.
     */
    public ApiRequestBuilder<EmptyResponse> forgotPassword2(final ForgotPasswordRequest data) {
        final ApiRequest apiRequest = new ApiRequest.Builder<>("user", data).create();
        final ApiEndpoint endpoint = ApiEndpoint.FORGOT_PASSWORD;
        final OnlineRequestBuilder<EmptyResponse> builder = new OnlineRequestBuilder<>(endpoint);

        builder.setCall(getApiCalls().forgotPassword(apiRequest));
        builder.setApiRequest(apiRequest);
        builder.setCache(new SimpleCallback<EmptyResponse>() {
            @Override
            public void onReset() {
                ListenerDispatcher.INSTANCE.onMessage(ResultStatus.ERROR, null);
            }

            @Override
            public void onValue(final EmptyResponse value) {
                ListenerDispatcher.INSTANCE.onMessage(ResultStatus.SUCCESS, data.requireEmail());
            }
        });

        return builder;
    }

    /**
     * Fetches one article's details by ID; a missing bundle or data is dispatched as SUCCESS with
     * null details.
     */
    public ApiRequestBuilder<ApiResponseBundle<ArticleDetailsResponse, BaseMetaResponse>> getArticleDetails2(final int articleID) {
        final ApiEndpoint endpoint = ApiEndpoint.ARTICLE_DETAILS;
        final OnlineRequestBuilder<ApiResponseBundle<ArticleDetailsResponse, BaseMetaResponse>> builder =
                new OnlineRequestBuilder<>(endpoint);

        builder.setCall(getApiCalls().getArticleDetails(articleID));
        builder.setApiRequest(null);
        builder.setCache(new SimpleCallback<ApiResponseBundle<ArticleDetailsResponse, BaseMetaResponse>>() {
            @Override
            public void onReset() {
                ListenerDispatcher.INSTANCE.onArticleDetails(ResultStatus.ERROR, null);
            }

            @Override
            public void onValue(final ApiResponseBundle<ArticleDetailsResponse, BaseMetaResponse> value) {
                final ArticleDetailsResponse data = value != null ? value.getData() : null;
                ListenerDispatcher.INSTANCE.onArticleDetails(ResultStatus.SUCCESS, data);
            }
        });

        return builder;
    }

    /**
     * Fetches one page of articles filtered by the optional keyword, category and place; all of
     * these, including page, may be null and are passed straight to the Retrofit call.
     */
    public ApiRequestBuilder<ApiListResponseBundle<ArticleResponse, MetaPagination.Response>> getArticleList(
            final ArticleListCache.ListRequestType requestType,
            @Nullable final Integer page,
            @Nullable final String keyword,
            @Nullable final Integer category,
            @Nullable final String placeID
    ) {
        final ApiEndpoint endpoint = ApiEndpoint.ARTICLE_LIST;
        final OnlineRequestBuilder<ApiListResponseBundle<ArticleResponse, MetaPagination.Response>> builder =
                new OnlineRequestBuilder<>(endpoint);

        builder.setCall(getApiCalls().getArticlesList(page, keyword, category, placeID));
        builder.setApiRequest(null);
        builder.setCache(new SimpleCallback<ApiListResponseBundle<ArticleResponse, MetaPagination.Response>>() {
            @Override
            public void onReset() {
                // requestType comes only from the caller and is echoed to onArticleList on both
                // outcomes, so the list cache can tell which list the result is for.
                ListenerDispatcher.INSTANCE.onArticleList(ResultStatus.ERROR, requestType, null, null);
            }

            @Override
            public void onValue(final ApiListResponseBundle<ArticleResponse, MetaPagination.Response> bundle) {
                final MetaPagination.Response meta = bundle != null ? bundle.getMeta() : null;
                final MetaPagination pagination = meta != null ? meta.getPagination() : null;
                ListenerDispatcher.INSTANCE.onArticleList(ResultStatus.SUCCESS, requestType, bundle != null ? bundle.getData() : null, pagination);
            }
        });

        return builder;
    }

    /**
     * Fetches the full forecast for a place; the result is tagged for the MANAGER forecast mode on
     * both outcomes.
     */
    public ApiRequestBuilder<AttributeResponse<FullForecastResponse, BaseMetaResponse>> getFullForecast(final int placeID) {
        final ApiEndpoint endpoint = ApiEndpoint.FULL_FORECAST;
        final OnlineRequestBuilder<AttributeResponse<FullForecastResponse, BaseMetaResponse>> builder =
                new OnlineRequestBuilder<>(endpoint);

        builder.setCall(getApiCalls().getFullWeather(placeID));
        builder.setApiRequest(null);
        builder.setCache(new SimpleCallback<AttributeResponse<FullForecastResponse, BaseMetaResponse>>() {
            @Override
            public void onReset() {
                ListenerDispatcher.INSTANCE.onForecast(ResultStatus.ERROR, placeID, ForecastCallback.ForecastMode.MANAGER, null);
            }

            @Override
            public void onValue(final AttributeResponse<FullForecastResponse, BaseMetaResponse> value) {
                final FullForecastResponse data = value != null ? value.getData() : null;

                // The payload is stamped with the place ID and local download time in milliseconds
                // before dispatch; nothing is saved here, unlike the widget forecast.
                if (data != null) {
                    data.setPlaceID(placeID);
                    data.setDownloadedAtTime(System.currentTimeMillis());

                    // Each hourly bundle is given its zero-based index in list order, for example
                    // three bundles receive positions 0, 1 and 2.
                    if (data.hasHourlyForecast()) {
                        int hourlyCount = 0;
                        for (final ForecastHourlyBundle bundle : data.getHourlyBundle()) {
                            bundle.setPosition(hourlyCount);
                            hourlyCount++;
                        }
                    }
                }

                ListenerDispatcher.INSTANCE.onForecast(ResultStatus.SUCCESS, placeID, ForecastCallback.ForecastMode.MANAGER, data);
            }
        });

        return builder;
    }

    /**
     * Fetches a gallery by the given ID through the same GALLERY_EXACT call as
     * getGalleryAttributes; the reported ID comes from the response, not from the argument.
     */
    public ApiRequestBuilder<ApiResponseBundle<GalleryResponse, BaseMetaResponse>> getGallery2(@IntRange(from = 1) final int articleID) {
        final ApiEndpoint endpoint = ApiEndpoint.GALLERY_EXACT;
        final OnlineRequestBuilder<ApiResponseBundle<GalleryResponse, BaseMetaResponse>> builder
                = new OnlineRequestBuilder<>(endpoint);

        builder.setCall(getApiCalls().getGallery(articleID));
        builder.setApiRequest(null);
        builder.setCache(new SimpleCallback<ApiResponseBundle<GalleryResponse, BaseMetaResponse>>() {
            @Override
            public void onReset() {
                // No ID is known on this error path, so -1 is reported.
                ListenerDispatcher.INSTANCE.onGallery(ResultStatus.ERROR, 2, -1, null);
            }

            @Override
            public void onValue(final ApiResponseBundle<GalleryResponse, BaseMetaResponse> bundle) {
                final GalleryResponse response = bundle != null ? bundle.getData() : null;
                final GalleryAttributes data = response != null ? response.getAttributes() : null;

                if (response != null && data != null) {
                    data.setId(data.getId());
                }

                // Sends the response's own ID, or -1 when no response data came back, always with
                // SUCCESS even when the attributes are null.
                ListenerDispatcher.INSTANCE.onGallery(ResultStatus.SUCCESS, 2, response != null ? response.getId().intValue() : -1, data);
            }
        });

        return builder;
    }

    /**
     * Fetches a gallery's attributes; unlike getGallery2, the listener always gets the requested
     * galleryID, and the status reflects whether attributes arrived.
     */
    public ApiRequestBuilder<ApiResponseBundle<GalleryResponse, BaseMetaResponse>> getGalleryAttributes(final int galleryID) {
        final ApiEndpoint endpoint = ApiEndpoint.GALLERY_EXACT;
        final OnlineRequestBuilder<ApiResponseBundle<GalleryResponse, BaseMetaResponse>> builder
                = new OnlineRequestBuilder<>(endpoint);

        builder.setCall(getApiCalls().getGallery(galleryID));
        builder.setApiRequest(null);
        builder.setCache(new SimpleCallback<ApiResponseBundle<GalleryResponse, BaseMetaResponse>>() {
            @Override
            public void onReset() {
                ListenerDispatcher.INSTANCE.onGallery(ResultStatus.ERROR, 2, galleryID, null);
            }

            @Override
            public void onValue(final ApiResponseBundle<GalleryResponse, BaseMetaResponse> bundle) {
                GalleryAttributes attributes = null;
                // Checks hasData and getHasAttributes before reading, so a gallery without
                // attributes yields null and an ERROR status instead of a null dereference.
                if (bundle != null && bundle.hasData() && bundle.getData().getHasAttributes()) {
                    attributes = bundle.getData().getAttributes();
                }
                ListenerDispatcher.INSTANCE.onGallery(attributes != null ? ResultStatus.SUCCESS : ResultStatus.ERROR, 2, galleryID, attributes);
            }
        });

        return builder;
    }

    /**
     * Fetches the latest observations from all users; the result goes to onObservations with the
     * ALL scope and no pagination.
     */
    public ApiRequestBuilder<ApiListResponseBundle<LastObservationResponse, BaseMetaResponse>> getLastObservations2() {
        final ApiEndpoint endpoint = ApiEndpoint.LAST_OBSERVATIONS;
        final OnlineRequestBuilder<ApiListResponseBundle<LastObservationResponse, BaseMetaResponse>> builder
                = new OnlineRequestBuilder<>(endpoint);

        builder.setCall(getApiCalls().getLastObservations());
        builder.setApiRequest(null);
        builder.setCache(new SimpleCallback<ApiListResponseBundle<LastObservationResponse, BaseMetaResponse>>() {
            @Override
            public void onReset() {
                ListenerDispatcher.INSTANCE.onObservations(ResultStatus.ERROR, null, ObservationCallback.ObservationScope.ALL, null);
            }

            @Override
            public void onValue(final ApiListResponseBundle<LastObservationResponse, BaseMetaResponse> data) {
                final List<LastObservationResponse> response = data != null ? data.getData() : null;

                ListenerDispatcher.INSTANCE.onObservations(ResultStatus.SUCCESS, response, ObservationCallback.ObservationScope.ALL, null);
            }
        });

        return builder;
    }

    /**
     * Fetches map data; a payload that arrives is stamped with the local download time before
     * dispatch, while a missing one is still sent with SUCCESS as null.
     */
    public ApiRequestBuilder<AttributeResponse<MapResponse, BaseMetaResponse>> getMapData2() {
        final ApiEndpoint endpoint = ApiEndpoint.GET_MAP_DATA;
        final OnlineRequestBuilder<AttributeResponse<MapResponse, BaseMetaResponse>> builder
                = new OnlineRequestBuilder<>(endpoint);

        builder.setCall(getApiCalls().getMapData());
        builder.setApiRequest(null);
        builder.setCache(new SimpleCallback<AttributeResponse<MapResponse, BaseMetaResponse>>() {
            @Override
            public void onReset() {
                ListenerDispatcher.INSTANCE.onMap(ResultStatus.ERROR, null);
            }

            @Override
            public void onValue(final AttributeResponse<MapResponse, BaseMetaResponse> response) {
                final MapResponse data = response != null ? response.getData() : null;
                if (data != null) {
                    data.setDownloadAtTime(System.currentTimeMillis());
                }

                ListenerDispatcher.INSTANCE.onMap(ResultStatus.SUCCESS, data);
            }
        });

        return builder;
    }
}

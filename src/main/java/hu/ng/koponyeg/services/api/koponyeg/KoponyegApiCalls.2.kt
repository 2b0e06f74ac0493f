/*
 * Declares the suspending Retrofit endpoints for articles, observations, galleries, maps,
 * forecasts, favourite places and user accounts, and Retrofit builds the implementation from the
 * annotations. Each method writes its @Path and @Query arguments into the URL and converts any
 * @Body argument, which is usually wrapped in ApiRequest. Replies arrive in one of three
 * envelopes: ApiResponseBundle for a single item, ApiListResponseBundle for lists, and
 * AttributeResponse for forecast, map and login data. Calls whose reply carries nothing useful
 * expect EmptyResponse. An HTTP error status comes back inside Response, but a network or
 * conversion failure is still thrown from the suspend call.
 */
package hu.ng.koponyeg.services.api.koponyeg

import hu.ng.koponyeg.services.api.koponyeg.request.ChangePasswordRequest
import hu.ng.koponyeg.services.api.koponyeg.request.FacebookRegisterRequest
import hu.ng.koponyeg.services.api.koponyeg.request.ForgotPasswordRequest
import hu.ng.koponyeg.services.api.koponyeg.request.NormalLoginRequest
import hu.ng.koponyeg.services.api.koponyeg.request.NormalRegisterRequest
import hu.ng.koponyeg.services.api.koponyeg.request.PushRegisterRequest
import hu.ng.koponyeg.services.api.koponyeg.request.SendObservationRequest
import hu.ng.koponyeg.services.api.koponyeg.request.StoreFavoritesRequest
import hu.ng.koponyeg.services.api.koponyeg.request.TemporaryImageRequest
import hu.ng.koponyeg.services.api.koponyeg.request.UserModifyRequest
import hu.ng.koponyeg.services.api.koponyeg.request._base.ApiRequest
import hu.ng.koponyeg.services.api.koponyeg.response._base.ApiListResponseBundle
import hu.ng.koponyeg.services.api.koponyeg.response._base.ApiResponseBundle
import hu.ng.koponyeg.services.api.koponyeg.response._base.AttributeResponse
import hu.ng.koponyeg.services.api.koponyeg.response._base.meta.MetaPagination
import hu.ng.koponyeg.services.api.koponyeg.response._base.meta._base.BaseMetaResponse
import hu.ng.koponyeg.services.api.koponyeg.response.items.EmptyResponse
import hu.ng.koponyeg.services.api.koponyeg.response.items.articles.details.ArticleDetailsResponse
import hu.ng.koponyeg.services.api.koponyeg.response.items.articles.list.ArticleResponse
import hu.ng.koponyeg.services.api.koponyeg.response.items.forecast.full.FullForecastResponse
import hu.ng.koponyeg.services.api.koponyeg.response.items.forecast.widget.ForecastWidgetResponse
import hu.ng.koponyeg.services.api.koponyeg.response.items.gallery.GalleryResponse
import hu.ng.koponyeg.services.api.koponyeg.response.items.gane.ObservationGameResponse
import hu.ng.koponyeg.services.api.koponyeg.response.items.map.MapResponse
import hu.ng.koponyeg.services.api.koponyeg.response.items.mbm.MinuteByMinuteResponse
import hu.ng.koponyeg.services.api.koponyeg.response.items.observation.receive.LastObservationResponse
import hu.ng.koponyeg.services.api.koponyeg.response.items.observation.receive.OwnObservationResponse
import hu.ng.koponyeg.services.api.koponyeg.response.items.observation.send.SendObservationResponse
import hu.ng.koponyeg.services.api.koponyeg.response.items.push.register.PushRegisterResponse
import hu.ng.koponyeg.services.api.koponyeg.response.items.temporary_image.TemporaryImageResponse
import hu.ng.koponyeg.services.api.koponyeg.response.items.user.ChangePasswordResponse
import hu.ng.koponyeg.services.api.koponyeg.response.items.user.LoginResponse
import hu.ng.koponyeg.services.api.koponyeg.response.items.user.RegisterResponse
import hu.ng.koponyeg.services.api.koponyeg.response.items.user.UserMeResponse
import hu.ng.koponyeg.services.api.koponyeg.response.items.user.UserModifyResponse

import app.model.place.Town

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Retrofit service for the backend; each call suspends and returns the raw Response, so a non-2xx
 * status does not throw and callers must check isSuccessful before reading the body. The suspending
 * twin of KoponyegApiCalls, under a name of its own.
 */
interface KoponyegSuspendApiCalls {

    // article
    @GET("/api/articles/{id}")
    suspend fun getArticleDetails (@Path("id") articleID: Int): Response<ApiResponseBundle<ArticleDetailsResponse, BaseMetaResponse>>

    @GET("/api/articles")
    suspend fun getArticlesList (
            @Query("limit") limit: Int?,
            @Query("tag") tag: String?,
            @Query("page") page: Int?,
            @Query("column") column: String?): Response<ApiListResponseBundle<ArticleResponse, MetaPagination.Response>>

    // observation
    @Suppress("unused")
    @GET("/api/observations/game")
    suspend fun getAvailableGames(): Response<ApiResponseBundle<ObservationGameResponse, BaseMetaResponse>>

    @Suppress("unused")
    @GET("/api/observations/last")
    suspend fun getLastObservations(): Response<ApiListResponseBundle<LastObservationResponse, BaseMetaResponse>>

    /**
     * userID fills the path segment. A null page is left out of the query, as in the article list.
     */
    @GET("/api/users/{userid}/observations")
    suspend fun getOwnObservations(@Path("userid") userID: Int, @Query("page") page: Int?): Response<ApiListResponseBundle<OwnObservationResponse, MetaPagination.Response>>

    /**
     * The body is wrapped in ApiRequest, as in every POST and PUT here that sends a body except
     * facebookRegister.
     */
    @POST("/api/observations")
    suspend fun sendObservation(@Body body: ApiRequest<SendObservationRequest>): Response<ApiResponseBundle<SendObservationResponse, BaseMetaResponse>>

    // common
    @Suppress("unused")
    @POST("/api/temporary-images")
    suspend fun storeImage(@Body body: ApiRequest<TemporaryImageRequest>): Response<ApiResponseBundle<TemporaryImageResponse, BaseMetaResponse>>

    /**
     * Map data uses the AttributeResponse envelope, not ApiResponseBundle, so callers unwrap it
     * differently from the gallery and article calls.
     */
    @GET("/api/mapdata")
    suspend fun getMapData(): Response<AttributeResponse<MapResponse, BaseMetaResponse>>

    /**
     * The body holds a PushRegisterRequest. Its factory throws MissingPushTokenException on an
     * empty token, so that case fails before any request is built.
     */
    @POST("/api/mobile-devices")
    suspend fun firebaseRegister(@Body body: ApiRequest<PushRegisterRequest>): Response<ApiResponseBundle<PushRegisterResponse, BaseMetaResponse>>

    @GET("/api/gallery/activeByIndex")
    suspend fun getActiveGallery(): Response<ApiResponseBundle<GalleryResponse, BaseMetaResponse>>

    @GET("/api/gallery/{id}")
    suspend fun getGallery(@Path("id") id: Int): Response<ApiResponseBundle<GalleryResponse, BaseMetaResponse>>

    // forecast
    @GET("/api/forecast/full/{placeid}")
    suspend fun getFullWeather(@Path("placeid") placeID: Int): Response<AttributeResponse<FullForecastResponse, BaseMetaResponse>>

    @GET("/api/minute-by-minute")
    suspend fun getMinuteByMinute(): Response<AttributeResponse<MinuteByMinuteResponse, BaseMetaResponse>>

    /**
     * The widget and full-forecast calls both put a place ID in the path, but each expects its own
     * response type.
     */
    @GET("/api/forecast/widget/{place_id}")
    suspend fun getWidget(@Path("place_id") placeID: Int): Response<AttributeResponse<ForecastWidgetResponse, BaseMetaResponse>>

    /**
     * The path carries both the user ID and the place ID. Only the status code tells whether the
     * delete worked, since the body is EmptyResponse.
     */
    @Suppress("unused")
    @DELETE("/api/users/{user}/favorite-places/{place_id}")
    suspend fun deleteFavorite(@Path("user") userID: Int, @Path("place_id") place: Int): Response<EmptyResponse>

    /**
     * The list items are parsed straight into the app's Town model instead of a response class
     * from this package.
     */
    @GET("/api/users/{user}/favorite-places")
    suspend fun getFavorites(@Path("user") userID: Int): Response<ApiListResponseBundle<Town, BaseMetaResponse>>

    /**
     * This POSTs to the same path that getFavorites reads. Success can only be told from the
     * status, because the reply type is EmptyResponse.
     */
    @POST("/api/users/{user}/favorite-places")
    suspend fun storefavorites(@Path("user") userID: Int, @Body body: ApiRequest<StoreFavoritesRequest>): Response<EmptyResponse>

    // user

    @DELETE("/api/auth/delete")
    suspend fun deleteUser(): Response<EmptyResponse>

    /**
     * The auth/me and profile calls take no user ID, unlike the favourite and observation calls,
     * so no argument here chooses the account they act on.
     */
    @GET("/api/auth/me")
    suspend fun userMe(): Response<ApiResponseBundle<UserMeResponse, BaseMetaResponse>>

    @PUT("/api/auth/update-profile")
    suspend fun userModify(@Body body: ApiRequest<UserModifyRequest>): Response<ApiResponseBundle<UserModifyResponse, BaseMetaResponse>>

    // auth
    @POST("/api/auth/change-password")
    suspend fun changePassword(@Body body: ApiRequest<ChangePasswordRequest>): Response<ApiResponseBundle<ChangePasswordResponse, BaseMetaResponse>>

    @POST("/api/auth/logout")
    suspend fun logout(): Response<EmptyResponse>

    /**
     * Facebook login sends FacebookRegisterRequest wrapped in ApiRequest and gets LoginResponse in
     * an AttributeResponse, the same reply shape as the email login.
     */
    @POST("/api/login-facebook")
    suspend fun facebookLogin(@Body body: ApiRequest<FacebookRegisterRequest>): Response<AttributeResponse<LoginResponse, BaseMetaResponse>>

    /**
     * This sends the same request type as facebookLogin but as the body itself, without the
     * ApiRequest wrapper, and its reply is an ApiResponseBundle.
     */
    @POST("/api/register-facebook")
    suspend fun facebookRegister(@Body body: FacebookRegisterRequest): Response<ApiResponseBundle<RegisterResponse, BaseMetaResponse>>

    @POST("/api/forgotpassword")
    suspend fun forgotPassword(@Body body: ApiRequest<ForgotPasswordRequest>): Response<EmptyResponse>

    @POST("/api/auth/login")
    suspend fun login(@Body body: ApiRequest<NormalLoginRequest>): Response<AttributeResponse<LoginResponse, BaseMetaResponse>>

    /**
     * Registering returns an ApiResponseBundle while login returns an AttributeResponse, so the
     * two successful replies are unwrapped differently.
     */
    @POST("/api/register")
    suspend fun register(@Body body: ApiRequest<NormalRegisterRequest>): Response<ApiResponseBundle<RegisterResponse, BaseMetaResponse>>
}

/*
 * Declares the weather service's REST endpoints as a Retrofit interface, covering observations,
 * articles, galleries, image upload, map and forecast data, user accounts, favourite places and
 * push device registration. Each method returns an unexecuted Call that the caller must execute or
 * enqueue. Most request bodies are wrapped in ApiRequest. Responses use ApiResponseBundle for
 * single items, ApiListResponseBundle for lists and AttributeResponse for attribute payloads, each
 * paired with a meta type. Paths begin with a slash, so Retrofit resolves them against the base
 * URL's host root and drops any path part of the base URL.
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
import hu.ng.koponyeg.services.api.koponyeg.response.items.home.HomePageResponse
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

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface KoponyegApiCalls {
    //Observations
    @GET("/api/observations/last")
    fun getLastObservations(): Call<ApiListResponseBundle<LastObservationResponse, BaseMetaResponse>>

    /**
     * The body is the observation wrapped in ApiRequest, and the reply carries the created
     * observation with plain meta.
     */
    @POST("/api/observations")
    fun sendObservation(@Body body: ApiRequest<SendObservationRequest>): Call<ApiResponseBundle<SendObservationResponse, BaseMetaResponse>>

    /**
     * userID fills the path segment and a null page leaves the query parameter out; pagination
     * meta in the reply lets callers ask for further pages.
     */
    @GET("/api/users/{userid}/observations")
    fun getOwnObservations(
        @Path("userid") userID: Int,
        @Query("page") page: Int?
    ): Call<ApiListResponseBundle<OwnObservationResponse, MetaPagination.Response>>

    /**
     * The whole response body is declared nullable, so callers must handle a missing bundle.
     */
    @GET("/api/observations/game")
    fun getAvailableGames(): Call<ApiResponseBundle<ObservationGameResponse, BaseMetaResponse>?>

    //Articles
    @GET("/api/articles/{id}")
    fun getArticleDetails(@Path("id") articleID: Int): Call<ApiResponseBundle<ArticleDetailsResponse, BaseMetaResponse>>

    /**
     * Every query parameter is optional, and Retrofit omits any that is null, so passing all nulls
     * sends a request to the bare path.
     */
    @GET("/api/articles")
    fun getArticlesList(
        @Query("limit") limit: Int?,
        @Query("tag") tag: String?,
        @Query("page") page: Int?,
        @Query("column") column: String?
    ): Call<ApiListResponseBundle<ArticleResponse, MetaPagination.Response>>

    //Gallery
    @GET("/api/gallery/activeByIndex")
    fun getActiveGallery(): Call<ApiResponseBundle<GalleryResponse, BaseMetaResponse>>

    /**
     * Fetches one gallery by id, in the same envelope as the active gallery call.
     */
    @GET("/api/gallery/{id}")
    fun getGallery(@Path("id") id: Int): Call<ApiResponseBundle<GalleryResponse, BaseMetaResponse>>

    //Imaging
    @POST("/api/temporary-images")
    fun storeImage(@Body body: ApiRequest<TemporaryImageRequest>): Call<ApiResponseBundle<TemporaryImageResponse, BaseMetaResponse>>


    //Map
    @GET("/api/mapdata")
    fun getMapData(): Call<AttributeResponse<MapResponse, BaseMetaResponse>>

    //Weather
    @GET("/api/minute-by-minute")
    fun getMinuteByMinute(): Call<AttributeResponse<MinuteByMinuteResponse, BaseMetaResponse>>

    /**
     * placeID selects the place whose full forecast is returned.
     */
    @GET("/api/forecast/full/{placeid}")
    fun getFullWeather(@Path("placeid") placeID: Int): Call<AttributeResponse<FullForecastResponse, BaseMetaResponse>>

    /**
     * Takes no parameters and returns the home page data in an AttributeResponse.
     */
    @GET("/api/homepage")
    fun homePage(): Call<AttributeResponse<HomePageResponse, BaseMetaResponse>>

    /**
     * Returns the same ForecastWidgetResponse type that MigrationModul clears from Realm during
     * migration.
     */
    @GET("/api/forecast/widget/{place_id}")
    fun getWidget(@Path("place_id") placeID: Int): Call<AttributeResponse<ForecastWidgetResponse, BaseMetaResponse>>


    //users
    @POST("/api/register-facebook")
    fun facebookRegister(@Body body: FacebookRegisterRequest): Call<ApiResponseBundle<RegisterResponse, BaseMetaResponse>>

    /**
     * Unlike facebookRegister, which sends its request unwrapped, this sends the same request type
     * wrapped in ApiRequest and gets back an AttributeResponse.
     */
    @POST("/api/login-facebook")
    fun facebookLogin(@Body body: ApiRequest<FacebookRegisterRequest>): Call<AttributeResponse<LoginResponse, BaseMetaResponse>>

    /**
     * Returns the same RegisterResponse envelope as the Facebook registration.
     */
    @POST("/api/register")
    fun register(@Body body: ApiRequest<NormalRegisterRequest>): Call<ApiResponseBundle<RegisterResponse, BaseMetaResponse>>

    /**
     * Password login returns the same LoginResponse envelope as the Facebook login.
     */
    @POST("/api/auth/login")
    fun login(@Body body: ApiRequest<NormalLoginRequest>): Call<AttributeResponse<LoginResponse, BaseMetaResponse>>

    /**
     * The reply is decoded as EmptyResponse, so only the call's outcome carries information.
     */
    @POST("/api/forgotpassword")
    fun forgotPassword(@Body body: ApiRequest<ForgotPasswordRequest>): Call<EmptyResponse>

    /**
     * Sends no body or parameters.
     */
    @POST("/api/auth/logout")
    fun logout(): Call<EmptyResponse>

    /**
     * Takes no user id, unlike the favourites and observation calls, which name the user in the
     * path.
     */
    @GET("/api/auth/me")
    fun userMe(): Call<ApiResponseBundle<UserMeResponse, BaseMetaResponse>>

    /**
     * Sent as PATCH, with the changes wrapped in ApiRequest.
     */
    @PATCH("/api/auth/update-profile")
    fun userModify(@Body body: ApiRequest<UserModifyRequest>): Call<ApiResponseBundle<UserModifyResponse, BaseMetaResponse>>

    /**
     * The password data goes wrapped in ApiRequest and a ChangePasswordResponse comes back in a
     * single-item envelope.
     */
    @POST("/api/auth/change-password")
    fun changePassword(@Body body: ApiRequest<ChangePasswordRequest>): Call<ApiResponseBundle<ChangePasswordResponse, BaseMetaResponse>>

    /**
     * A DELETE with no parameters whose reply is decoded as EmptyResponse.
     */
    @DELETE("/api/auth/delete")
    fun deleteUser(): Call<EmptyResponse>

    /**
     * The favourite places are decoded directly as Town objects inside a list envelope.
     */
    @GET("/api/users/{user}/favorite-places")
    fun getFavorites(@Path("user") userID: Int): Call<ApiListResponseBundle<Town, BaseMetaResponse>>

    /**
     * Uses the same path as getFavorites but with POST, sending the favourites in the body for the
     * user named in the path.
     */
    @POST("/api/users/{user}/favorite-places")
    fun storefavorites(
        @Path("user") userID: Int,
        @Body body: ApiRequest<StoreFavoritesRequest>
    ): Call<EmptyResponse>

    /**
     * Both path segments must be filled: the user id and the id of the favourite place to remove.
     */
    @DELETE("/api/users/{user}/favorite-places/{place_id}")
    fun deleteFavorite(@Path("user") userID: Int, @Path("place_id") place: Int): Call<EmptyResponse>

    //PUsh register
    @POST("/api/mobile-devices")
    fun firebaseRegister(@Body body: ApiRequest<PushRegisterRequest>): Call<ApiResponseBundle<PushRegisterResponse, BaseMetaResponse>?>
}

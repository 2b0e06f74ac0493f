/*
 * Retrofit endpoints for advertising: a suspending POST that fetches an AdBanner for an AdRequest,
 * and a suspending GET that returns a user id string.
 */
package hu.ng.koponyeg.services.api.adverticum

import app.ads.banner.AdBanner
import app.ads.request.AdRequest

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface AdvertisementApiCalls {
    @POST("/ia")
    suspend fun getAdvertisement(@Body body: AdRequest) : Response<AdBanner?>

    @GET("/iaur")
    suspend fun getUserID(): String?
}

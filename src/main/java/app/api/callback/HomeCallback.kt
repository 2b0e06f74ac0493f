package app.api.callback

import hu.ng.koponyeg.services.api.koponyeg.response.items.home.HomePageResponse

/**
 *  Callback for Home Page request
 */
interface HomeCallback: ResponseCallback {
    /**
     * Home Page request has completed
     */
    fun onHomePage(data: HomePageResponse?)
}

package app.api.callback

/**
 *  Callback for requests that return no data
 */
interface VoidCallback: ResponseCallback {
    /**
     * Request has completed, no data
     */
    fun onDone()
}

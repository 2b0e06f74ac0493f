package app.api.callback

/**
 *  Generic callback from API. Other callbacks will implement this base interface
 */
interface ResponseCallback : ApiErrorCallback

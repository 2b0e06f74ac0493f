/*
 * Queues weather observations for upload and, when a photo is attached, uploads the photo first as
 * a temporary image and then sends the observation that refers to it. submitObservation is the
 * entry point. With an image path, it stores the request in pendingRequests under its requestID
 * and starts ImageCompressTask, which encodes the file to base64 JPEG off the main thread and
 * calls storeTemporaryImage. onTemporaryImage then finds the stored request, copies the returned
 * image id into it, removes it and sends the observation. Without an image, the observation is
 * sent directly and never enters the map.
 */
package app.observation.upload

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.os.AsyncTask
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.core.util.Pair
import app.analytics.CrashReporter
import app.api.callback.TemporaryImageCallback
import app.api.types.ApiEndpoint
import app.api.types.LegacyApiRequests
import app.api.types.ResultStatus
import app.checker.ClassInitChecker
import app.dispatch.ListenerDispatcher
import app.display.ImageUtils
import hu.ng.koponyeg.services.api.koponyeg.request.SendObservationRequest
import hu.ng.koponyeg.services.api.koponyeg.request.TemporaryImageRequest
import hu.ng.koponyeg.services.api.koponyeg.response.items.temporary_image.TemporaryImageResponse

object ObservationUploadQueue : TemporaryImageCallback {

    init {
        ClassInitChecker.checkInit(ObservationUploadQueue)
    }

    /**
     * Every upload is encoded as JPEG at quality 100. The task carries the format in its result
     * Pair so that onPostExecute names the same format it encoded.
     */
    private val compressFormat: Bitmap.CompressFormat by lazy { Bitmap.CompressFormat.JPEG }
    private val quality: Int = 100

    /**
     * Keyed by requestID. An entry lives only from the start of image compression until the
     * temporary image succeeds or fails, or compression fails.
     */
    private val pendingRequests: HashMap<String, SendObservationRequest> by lazy { HashMap<String, SendObservationRequest>() }

    fun hasRequest(requestID: String): Boolean = pendingRequests.containsKey(requestID)

    fun getRequest(requestID: String): SendObservationRequest? = pendingRequests[requestID]

    /**
     * Returns false, and changes nothing, for an ID that is not queued.
     */
    fun removeRequest(requestID: String): Boolean {
        if (hasRequest(requestID)) {
            pendingRequests.remove(requestID)
            return true
        }
        return false
    }

    /**
     * Replaces any request already stored under the same requestID.
     */
    fun addRequest(request: SendObservationRequest) {
        pendingRequests[request.requestID] = request
    }

    fun submitObservation(imagePath: String?, request: SendObservationRequest): Boolean {
        // Returns false with no side effect while the registry holds any SEND_OBSERVATION or
        // TEMPORARY_IMAGE call, so only one upload chain runs at a time.
        return if (LegacyApiRequests.getInstance().requestRegistry.hasCalls(ApiEndpoint.SEND_OBSERVATION) ||
                LegacyApiRequests.getInstance().requestRegistry.hasCalls(ApiEndpoint.TEMPORARY_IMAGE)) {
            false
        } else {
            // If the ID is already pending, nothing new starts, yet the method still returns true.
            if (!hasRequest(request.requestID)) {
                if (imagePath != null && "" != imagePath) {
                    // Stored before the task starts, so that onTemporaryImage can look the request
                    // up by ID later.
                    addRequest(request)
                    compressImageAsync(request.requestID, imagePath)
                } else {
                    sendObservation(request)
                }
            }
            true
        }
    }

    @SuppressLint("StaticFieldLeak")
    private fun compressImageAsync(requestID: String, imagePath: String) {
        ImageCompressTask(requestID).execute(imagePath)
    }

    private fun sendObservation(request: SendObservationRequest) {
        val koponyegRequests: LegacyApiRequests = LegacyApiRequests.getInstance()
        // The object adds itself to the requests instance before each call; onPostExecute does the
        // same before storeTemporaryImage.
        koponyegRequests.addItem(this)
        koponyegRequests.sendObservation2(request).execute()
    }

    //region image upload

    @SuppressLint("StaticFieldLeak")
    @Suppress("DEPRECATION")
    private class ImageCompressTask(private val requestID: String): AsyncTask<String, Int, Pair<Bitmap.CompressFormat, String>?>() {

        override fun onPreExecute() {
            // Notifies listeners with state 1 for TEMPORARY_IMAGE before background work starts.
            // Both failure paths below report state 4.
            ListenerDispatcher.onError2(ApiEndpoint.TEMPORARY_IMAGE, 1, arrayOf<Any?>(null))
        }

        override fun doInBackground(vararg filePath: String): Pair<Bitmap.CompressFormat, String>? {
            return try {
                // Only the first path is read. Any throwable, including a null bitmap hitting !!,
                // is recorded and becomes a null result.
                val bitmap = ImageUtils.loadRotatedBitmap(filePath[0])
                val compressFormat = compressFormat
                val base64Image = ImageUtils.encodeBase64(bitmap!!, compressFormat, quality)
                Pair(compressFormat, base64Image)
            } catch (t: Throwable) {
                CrashReporter.recordException(t)
                null
            }
        }

        override fun onPostExecute(encoded: Pair<Bitmap.CompressFormat, String>?) {
            when {
                encoded != null -> {
                    val request = TemporaryImageRequest()
                    val compressFormat = encoded.first
                    val base64Image = encoded.second
                    // A missing format or an empty base64 string falls through to the same failure
                    // handling as a null result.
                    if (compressFormat != null && base64Image != null && "" != base64Image) {
                        val formatName = when {
                            // WEBP_LOSSY and WEBP_LOSSLESS exist only from API 30, so the
                            // exhaustive when is called only there. Older devices use the mapping
                            // with an else branch.
                            Build.VERSION.SDK_INT >= Build.VERSION_CODES.R -> formatNameApi30(compressFormat)
                            else -> formatNameLegacy(compressFormat)
                        }
                        if ("" != formatName) {
                            request.setImage(formatName, base64Image)
                            val koponyegRequests: LegacyApiRequests = LegacyApiRequests.getInstance()
                            koponyegRequests.addItem(ObservationUploadQueue)
                            // Returning here skips the failure handling, and the pending entry
                            // stays until onTemporaryImage runs.
                            koponyegRequests.storeTemporaryImage(requestID, request).execute()
                            return
                        }
                    }
                    // Drops the pending entry, so the same requestID can be submitted again, then
                    // reports state 4.
                    ObservationUploadQueue.removeRequest(requestID)
                    ListenerDispatcher.onError2(ApiEndpoint.TEMPORARY_IMAGE, 4, arrayOf<Any?>(null))
                }
                else -> {
                    ObservationUploadQueue.removeRequest(requestID)
                    ListenerDispatcher.onError2(ApiEndpoint.TEMPORARY_IMAGE, 4, arrayOf<Any?>(null))
                }
            }
        }
    }

    @Suppress("DEPRECATION")
    private fun formatNameLegacy(compressFormat: Bitmap.CompressFormat): String {
        return when (compressFormat) {
            Bitmap.CompressFormat.PNG -> "png"
            Bitmap.CompressFormat.JPEG -> "jpeg"
            Bitmap.CompressFormat.WEBP -> "webp"
            else -> ""
        }
    }

    @RequiresApi(Build.VERSION_CODES.R)
    private fun formatNameApi30(compressFormat: Bitmap.CompressFormat): String {
        return when (compressFormat) {
            Bitmap.CompressFormat.PNG -> "png"
            Bitmap.CompressFormat.JPEG -> "jpeg"
            Bitmap.CompressFormat.WEBP -> "webp"
            Bitmap.CompressFormat.WEBP_LOSSY -> "webp"
            Bitmap.CompressFormat.WEBP_LOSSLESS -> "webp"
        }
    }

    override fun onTemporaryImage(requestID: String, status: ResultStatus, response: TemporaryImageResponse?) {
        // Holds the map's lock while the entry is read, updated and removed.
        synchronized(pendingRequests) {
            when {
                // On success, the request is removed from the map before sending, so the map no
                // longer tracks the observation call. A success with a null response, or any
                // status other than SUCCESS or ERROR, leaves the entry in place.
                ResultStatus.SUCCESS == status && response != null -> {
                    if (hasRequest(requestID)) {
                        val request = getRequest(requestID)
                        request!!.temporaryImageID = response.id
                        removeRequest(requestID)
                        sendObservation(request)
                    }
                }
                ResultStatus.ERROR == status -> {
                    // An error only drops the entry; this callback notifies no listener.
                    removeRequest(requestID)
                }
            }
        }
    }

    override fun onError2(endpoint: ApiEndpoint, state: Int, args: Array<out Any>?) {
        // NOOP
    }

    //endregion
}

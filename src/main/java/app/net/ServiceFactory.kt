/*
 * Creates Retrofit service proxies for a given base URL. Each uses a freshly built OkHttp client
 * with its own timeouts and optional body logging.
 */
package app.net

import app.base.BaseComponent
import com.google.gson.GsonBuilder
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * Builds Retrofit services with Gson bodies for APIs other than the app's own.
 */
object ServiceFactory : BaseComponent() {

    /**
     * A service for the base URL with the given timeouts; logBodies logs every request and
     * response body. Null when the base URL is empty.
     */
    @JvmStatic
    fun <T> createService(
        service: Class<T>,
        baseUrl: String,
        connectTimeout: Long,
        readTimeout: Long,
        writeTimeout: Long,
        unit: TimeUnit,
        logBodies: Boolean
    ): T? {
        // An empty base URL gives null rather than an exception; other malformed URLs still make
        // Retrofit's baseUrl throw.
        if (baseUrl.isEmpty()) {
            return null
        }
        // A new client is built on every call, so services share no connection pool or
        // interceptors. All three timeouts use the one unit, for example 10 with SECONDS.
        val client = OkHttpClient.Builder()
            .connectTimeout(connectTimeout, unit)
            .readTimeout(readTimeout, unit)
            .writeTimeout(writeTimeout, unit)
            .apply {
                if (logBodies) {
                    addInterceptor(HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY))
                }
            }
            .build()
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create(GsonBuilder().create()))
            .build()
            .create(service)
    }
}

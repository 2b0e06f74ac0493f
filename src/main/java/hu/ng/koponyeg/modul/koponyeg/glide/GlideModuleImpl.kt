/*
 * Registers a Glide loader for String image models and sets shared default request options. Every
 * String model goes through the loader: a path starting with "/static/" is joined onto the base
 * URL of the selected server, and any other string is used as the URL unchanged. The base URL and
 * the request headers are both read once, when the module is created, and reused for every load.
 * Manifest module parsing is turned off, so only this module configures Glide.
 */
package hu.ng.koponyeg.modul.koponyeg.glide

import android.text.TextUtils
import app.model.place.ApplicationInfo
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.Headers
import com.bumptech.glide.load.model.LazyHeaders
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.bumptech.glide.load.model.stream.BaseGlideUrlLoader
import com.bumptech.glide.module.AppGlideModule
import com.bumptech.glide.request.RequestOptions
import hu.ng.koponyeg.R
import java.io.InputStream

/**
 * Glide module that resolves relative "/static/" image paths against the configured base URL.
 */
@GlideModule
class GlideModuleImpl : AppGlideModule() {
    companion object GlideModuleCompanion {
        /**
         * Built on first use and then locked, so this one instance is shared and cannot be
         * modified further. Callers can still derive changed copies from it. The timeout is 5000
         * ms.
         */
        val defaultOptions: RequestOptions by lazy {
            RequestOptions()
                    .placeholder(R.drawable.image_placeholder)
                    .timeout(5000)
                    .lock()
        }
    }

    /**
     * Read only once, when the module is constructed. A server chosen later is not seen by this
     * instance.
     */
    private val baseUrl = ApplicationInfo.getInstance().selectedServer.getUrl()
    /**
     * A single Headers object is built here and returned by getHeaders for every request.
     */
    private val httpClient =
            LazyHeaders.Builder().apply {
                if (TextUtils.isEmpty("").not()) {
                    "Basic ".let { value ->
                        addHeader("Authorization", value)
                    }
                }
            }.build()

    /**
     * With this set to false, Glide does not scan the manifest for other modules.
     */
    override fun isManifestParsingEnabled() = false

    override fun registerComponents(context: android.content.Context, glide: com.bumptech.glide.Glide, registry: com.bumptech.glide.Registry) {
        registry.append(
                String::class.java,
                InputStream::class.java,
                object : ModelLoaderFactory<String, InputStream> {
                    override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<String, InputStream> {
                        return object : BaseGlideUrlLoader<String>(
                                multiFactory.build(
                                        GlideUrl::class.java,
                                        InputStream::class.java)
                        ) {
                            /**
                             * Accepts every String model, whether or not it starts with
                             * "/static/".
                             */
                            override fun handles(model: String): Boolean {
                                return true
                            }

                            override fun getUrl(model: String, width: Int, height: Int, options: Options): String? {
                                return if (model.startsWith("/static/")) {
                                    // substring(1) drops the leading slash. For example, with
                                    // baseUrl B ending in "/", the model "/static/a.png" becomes B
                                    // + "static/a.png".
                                    baseUrl + model.substring(1)
                                } else {
                                    model
                                }
                            }

                            /**
                             * Every model gets the same headers, whatever its size or options.
                             */
                            override fun getHeaders(model: String, width: Int, height: Int, options: Options): Headers? =
                                    httpClient
                        }
                    }

                    // Nothing to release, because the factory keeps no state.
                    override fun teardown() {
                    }
                }
        )
    }
}

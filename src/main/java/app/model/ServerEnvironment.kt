package app.model

import android.webkit.URLUtil
import app.analytics.CrashReporter
import app.core.event.BuildConfig
import hu.ng.koponyeg.exception.InvalidServerUrlException
import hu.ng.koponyeg.exception.MissingDefaultServerUrlException

/**
 * Entries are built when the enum class is first loaded, so an invalid URL here fails class
 * initialisation, not a later lookup.
 */
enum class ServerEnvironment constructor(
    private val description: String,
    private val url: String
) {
    FIVENET(
        "First developer server by Example Studio",
        "http://preview.devstudio.example/"
    ),

    REDESIGN(
        "Pre-demo szerver",
        "http://redesign.weather.example/"
    ),

    DEVELOPEMENT("Test server", "https://test.weather.example/") {
        // Selected only by a non-prod build; PRODUCTION uses the opposite check, so
        // exactly one of the two is picked.
        override fun isSelectedByBuild() = BuildConfig.isNonProd()
    },

    PRODUCTION("Production server", "https://weather.example/") {
        override fun isSelectedByBuild() = !BuildConfig.isNonProd()
    };

    init {
        if (!URLUtil.isValidUrl(url)) {
            throw InvalidServerUrlException(url)
        }
    }

    // A server on this machine (system property app.server.url, set for runs and tests) replaces every named URL.
    fun getUrl(): String = System.getProperty("app.server.url") ?: url
    val isProduction: Boolean
        get() = this == PRODUCTION
    val isNonProduction: Boolean
        get() = !isProduction

    override fun toString() = getUrl()

    /**
     * FIVENET and REDESIGN keep this default, so findActive never returns them.
     */
    open fun isSelectedByBuild() = false

    companion object {
        val default = PRODUCTION

        fun findActive() : ServerEnvironment? {
            //Check by build to tag 'active' server
            return values().firstOrNull { env -> env.isSelectedByBuild()}
        }

        fun findByUrl(serverUrl: String?) : ServerEnvironment {
            // Null, empty or malformed input throws; a well-formed but unknown URL falls back to
            // default instead.
            if (serverUrl.isNullOrEmpty() || !URLUtil.isValidUrl(serverUrl)) {
                throw InvalidServerUrlException(serverUrl)
            }

            // Exact string match, so a missing trailing slash does not match an entry.
            return values().firstOrNull { env -> env.getUrl() == serverUrl}
                    ?: default
        }

        fun resolveCurrent() : ServerEnvironment {
            //By default the active/current server should be selected from current app variant (build)
            val defaultEnv = findActive()

            // A missing build match is reported but never fatal; callers always get a non-null
            // environment.
            return if (defaultEnv === null) {
                CrashReporter.recordException(MissingDefaultServerUrlException())
                default
            } else {
                defaultEnv
            }
        }
    }
}

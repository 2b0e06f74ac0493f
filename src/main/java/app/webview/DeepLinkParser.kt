/*
 * Splits a deep-link string into a (prefix, remainder) pair, using three string arrays read from
 * app resources on each call. The code first matches a scheme followed by "://", then a host
 * directly after it, and takes everything after the host as the path. It then matches a prefix at
 * the start of that path and strips one leading slash from what follows. Any step that finds
 * nothing makes parseDeepLink return null. Entries are tried in array order, and the first match
 * wins.
 */
package app.webview

import androidx.annotation.ArrayRes
import androidx.annotation.VisibleForTesting
import androidx.core.util.Pair
import app.base.BaseComponent
import app.analytics.CrashReporter
import hu.ng.koponyeg.R
import hu.ng.koponyeg.core.AppCore

object DeepLinkParser : BaseComponent() {

    @VisibleForTesting
    fun getDeepLinkPrefixes(): Array<String>? {
        return getStringArray(R.array.deep_links_prefixes)
    }

    @VisibleForTesting
    fun getDeepLinkHosts(): Array<String>? {
        return getStringArray(R.array.deep_link_hosts)
    }

    @VisibleForTesting
    fun getDeepLinkSchemes(): Array<String>? {
        return getStringArray(R.array.deep_link_schemes)
    }

    private fun findHost(linkUri: String, scheme: String?): String? {
        val hosts = getDeepLinkHosts()

        if (hosts.isNullOrEmpty())
            return null

        for (host in hosts) {
            if (linkUri.startsWith("$scheme$host"))
                return host
        }

        return null
    }

    private fun findPrefix(path: String): String? {
        val prefixes = getDeepLinkPrefixes()

        if (prefixes.isNullOrEmpty())
            return null

        for (prefix in prefixes) {
            if (path.startsWith(prefix)) return prefix
        }

        return null
    }

    private fun extractPath(fullUrl: String, host: String): String {
        return fullUrl.substring(fullUrl.indexOf(host) + host.length, fullUrl.length)
    }

    private fun findScheme(linkUri: String): String? {
        val schemes = getDeepLinkSchemes()

        if (schemes.isNullOrEmpty()) return null

        // Each scheme gets "://" appended before comparison, and the first scheme that matches in
        // array order is returned.
        return schemes
            .map { "$it://" }
            .firstOrNull { linkUri.startsWith(it) }
    }

    private fun getStringArray(@ArrayRes arrayRes: Int): Array<String>? {
        return AppCore
            .getInstance()
            .resources
            .getStringArray(arrayRes)
    }

    /**
     * Extracts the matching prefix as [Pair.first] and the rest of the path
     * after it as [Pair.second].
     */
    fun parseDeepLink(linkUri: String?): Pair<String, String?>? {
        // Null and empty input both return null before any resources are read.
        if (linkUri.isNullOrEmpty()) return null

        val scheme = findScheme(linkUri)

        if (scheme.isNullOrEmpty()) return null

        val host = findHost(linkUri, scheme)

        if (host.isNullOrEmpty()) return null

        val path = extractPath(linkUri, host)

        // A link that ends right after the host has no path and returns null.
        if ("" == path) return null

        val prefix = findPrefix(path)

        if (prefix.isNullOrEmpty()) return null

        val extractPathSegment = extractPathSegment(path, prefix)

        return Pair(prefix, extractPathSegment)
    }

    /**
     * With path "/news/12" and prefix "/news", the result is "/12", then "12"; at most one slash
     * is removed. If an exception occurs, it is recorded and the result stays null.
     */
    private fun extractPathSegment(path: String, prefix: String): String? {
        var result: String? = null

        try {
            result = path.substring(prefix.length, path.length)

            if (result.startsWith("/")) {
                result = result.substring(1, result.length)
            }
        } catch (e: Exception) {
            CrashReporter.recordException(e)
        }

        return result
    }
}

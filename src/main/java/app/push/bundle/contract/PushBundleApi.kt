/*
 * Contract for a push provider bundle: its type, one message callback, and topic subscription.
 */
package app.push.bundle.contract

interface PushBundleApi {
    val type: String?

    fun setHandler(handler: (String?) -> Unit)
    fun addTopics(vararg topics: String)
    fun removeTopics(vararg topics: String)
}

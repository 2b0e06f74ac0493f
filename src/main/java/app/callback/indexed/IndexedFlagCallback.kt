/*
 * Reports an integer together with a Boolean flag in one callback.
 */
package app.callback.indexed

interface IndexedFlagCallback {
    fun onIndexedFlag(data: Int, flag: Boolean)
}

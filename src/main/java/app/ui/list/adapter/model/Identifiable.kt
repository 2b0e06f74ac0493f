/*
 * Two checks per model: a Long identity, and a content comparison against any object, null
 * included.
 */
package app.ui.list.adapter.model

/**
 * A list model that adapters can tell apart (by its identifier) and compare (by its content).
 */
interface Identifiable {

    val uniqueIdentifier: Long

    fun areContentTheSame(other: Any?): Boolean
}

/*
 * Empty marker interface grouping the indexed callbacks; it declares no members.
 */
package app.callback.indexed.base

interface BaseIndexedMarker

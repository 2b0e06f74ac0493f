/*
 * Empty marker interface shared by the selection callbacks; it declares no members.
 */
package app.callback.multi.base

interface BaseMarker

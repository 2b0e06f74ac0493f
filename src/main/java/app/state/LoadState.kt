/*
 * A two-value enum marking something as LOADING or READY.
 */
package app.state

enum class LoadState {LOADING, READY}

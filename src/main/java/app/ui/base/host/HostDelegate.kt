/*
 * Open no-op hooks let a subclass override just the lifecycle steps it handles.
 */
package app.ui.base.host

/**
 * Base of the activity and fragment delegates: the lifecycle steps their hosts forward to them.
 * Each step does nothing here.
 */
abstract class HostDelegate {

    open fun onStart() {}

    open fun onResume() {}

    open fun onPause() {}

    open fun onStop() {}

    open fun onDestroy() {}
}

/*
 * Process-wide flag held only in memory, so every launch starts with false; only
 * onTutorialFinished sets it.
 */
package shared.app.core.manager.startup

/**
 * What the start of the app has gone through.
 */
object StartupManager {

    /**
     * True once the tutorial has been gone through in this run of the app.
     */
    @JvmStatic
    var isTutorialFinished = false
        private set

    @JvmStatic
    fun onTutorialFinished() {
        isTutorialFinished = true
    }
}

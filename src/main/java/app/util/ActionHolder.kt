package app.util

import org.list.core.app.AppConfig

class ActionHolder(config: AppConfig) {
    // Accepts the action without storing or invoking it.
    fun register(action: () -> String) {
    }
}

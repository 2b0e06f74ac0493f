/*
 * Update states, each carrying icon, title and message resource ids. getBy maps a stored name back
 * to a state, and needsUpdate decides whether an update notice is due.
 */
package hu.ng.koponyeg.enums

import androidx.annotation.DrawableRes
import androidx.annotation.Keep
import androidx.annotation.StringRes

import hu.ng.koponyeg.R

import app.model.place.ApplicationInfo

@Keep enum class AppUpdateState(@DrawableRes private val icon: Int, @StringRes private val title: Int, @StringRes private val message: Int) {

	@Keep ALLOWED(R.drawable.icon_colored, R.string.app_update_state_allowed_title, R.string.app_update_state_allowed_message),

	@Keep UPDATE_AVAILABLE(R.drawable.update_available, R.string.app_update_state_upgade_avaiable_title, R.string.app_update_state_upgade_avaiable_message),

	@Keep UNSUPPORTED_VERSION(R.drawable.unsupported_app_version, R.string.app_update_state_unsupported_version_title, R.string.app_update_state_unsupported_version_message)

	;

	companion object {

		@JvmStatic fun getBy(name: String?): AppUpdateState {
			for (s in values()) {
				if (s.name == name) {
					return s
				}
			}
			// Unknown or null names fall back to ALLOWED; for example, getBy(null) returns
			// ALLOWED.
			return ALLOWED
		}

		fun needsUpdate(applicationInfo: ApplicationInfo): Boolean {
			val state = ApplicationInfo.getInstance().updateState
			// The state comes from the ApplicationInfo singleton, but the shown flag comes from
			// the argument. Since && binds tighter than ||, UNSUPPORTED_VERSION always needs an
			// update, while UPDATE_AVAILABLE needs one only until it has been shown.
			return state == UNSUPPORTED_VERSION || state == UPDATE_AVAILABLE && !applicationInfo.isAppUpdateStateShowed()
		}
	}

	@DrawableRes fun getIconRes(): Int {
		return icon
	}

	@StringRes fun getMessageRes(): Int {
		return message
	}

	@StringRes fun getTitleRes(): Int {
		return title
	}

}

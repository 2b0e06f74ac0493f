/*
 * Checks that an email string is non-empty and fully matches the PatternsCompat email pattern.
 */
package app.platform

import android.text.TextUtils
import androidx.core.util.PatternsCompat
import app.base.BaseComponent

object EmailValidator : BaseComponent() {
  @JvmStatic
  fun isValidEmail(email: String) = !TextUtils.isEmpty(email) &&
      PatternsCompat.EMAIL_ADDRESS.matcher(email).matches()
}

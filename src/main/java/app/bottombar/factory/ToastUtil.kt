/*
 * Shows short toasts from string resources or text through the application context, and builds
 * long toasts for a given themed context that are scheduled to show on the main thread before
 * being returned.
 */
package app.bottombar.factory

import android.app.Activity
import android.view.ContextThemeWrapper
import android.widget.Toast
import androidx.annotation.StringRes
import app.base.BaseComponent
import app.util2.ThreadUtils
import hu.ng.koponyeg.core.AppCore

object ToastUtil : BaseComponent()
{
  @JvmStatic
  fun showToastResource(@StringRes textResource : Int)
      = showToast(AppCore.getInstance().resources.getString(textResource))

  @JvmStatic
  fun showToast(message : String?) =
      if (message.isNullOrEmpty())
        Unit
      else
        ThreadUtils.postSafely(true, true) { Toast.makeText(AppCore.getInstance(), message, Toast.LENGTH_SHORT).show() }

  fun <T : ContextThemeWrapper> makeToast(contextWrapper : T, text : String, duration : Int) : Toast
  {
    val toast = Toast.makeText(contextWrapper, text, duration)

    if (contextWrapper is Activity)
      contextWrapper.runOnUiThread { toast.show() }
    else
      ThreadUtils.postSafely { toast.show() }

    return toast
  }

  fun makeToastResource(contextWrapper : ContextThemeWrapper, @StringRes textResource : Int) : Toast =
      makeToast(contextWrapper, contextWrapper.resources.getString(textResource), Toast.LENGTH_LONG)

  fun makeToastText(contextWrapper : ContextThemeWrapper, text : String) : Toast
      = makeToast(contextWrapper, text, Toast.LENGTH_LONG)
}

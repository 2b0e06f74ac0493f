/*
 * Switches the status bar to dark icons using whichever mechanism RomUtil reports as available: a
 * MIUI window method, a Meizu layout field, or the standard system UI flag. setLightStatusBar
 * dispatches by rom type; the two vendor paths work through reflection and report success as a
 * Boolean, turning lookup failures into false.
 */
package app.bottombar.factory

import android.view.View
import android.view.WindowManager
import app.base.BaseComponent
import hu.ng.koponyeg.activity._framweork.BaseActivity
import hu.ng.koponyeg.util.component.RomUtil

object StatusBarUtil : BaseComponent()
{
  fun setLightStatusBar(activity : BaseActivity, dark : Boolean)
  {
    if (RomUtil.isLightStatusBarAvailable)
    {
      // 0: MIUI, 1: Meizu, 2: stock Android status bar flag
      when (RomUtil.lightStatausBarAvailableRomType)
      {
        0 ->
        {
          setMiuiLightStatusBar(activity, dark)
        }

        1 ->
        {
          setMeizuLightStatusBar(activity, dark)
        }

        2 ->
        {
          setLightStatusBarFlag(activity)
        }
      }
    }
  }

  fun setLightStatusBarFlag(activity : BaseActivity)
  {
    if (activity.getView2() != null)
    {
      // Starts from the current flags so the light bit is added without clearing the others.
      var flags = activity.window.decorView.systemUiVisibility
      flags = flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
      activity.applyWindowFlags(flags)
    }
  }

  fun setMiuiLightStatusBar(activity : BaseActivity, dark : Boolean) : Boolean
  {
    var result = runCatching {

      val clazz : Class<*> = activity.window.javaClass

      val layoutParams = Class.forName("android.view.MiuiWindowManager" + "\$LayoutParams")
      val field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE")
      val darkModeFlag = field.getInt(layoutParams)

      val extraFlagField = clazz.getMethod("setExtraFlags", Integer.TYPE, Integer.TYPE)
      // The first argument is the dark-mode flag or 0 depending on dark, while the second is the
      // flag in both cases.
      extraFlagField.invoke(activity.window, if (dark) darkModeFlag else 0, darkModeFlag)
    }

    result.onFailure() { throwable -> throwable.printStackTrace() }

    return result.isSuccess
  }

  fun setMeizuLightStatusBar(activity : BaseActivity?, dark : Boolean) : Boolean
  {
    var result = false

    if (activity != null)
    {
      try
      {
        val layoutParams = activity.window.attributes

        val darkFlag = WindowManager.LayoutParams::class.java.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON")
        val meizuFlags = WindowManager.LayoutParams::class.java.getDeclaredField("meizuFlags")

        darkFlag.isAccessible = true
        meizuFlags.isAccessible = true

        val bit = darkFlag.getInt(null)
        // Example: value 0b0100 with bit 0b0010 becomes 0b0110 when dark and stays 0b0100 when
        // not; assigning the attributes back below applies the change.
        var value = meizuFlags.getInt(layoutParams)

        if (dark)
        {
          value = value or bit
        }
        else
        {
          value = value and bit.inv()
        }

        meizuFlags.setInt(layoutParams, value)
        activity.window.attributes = layoutParams
        result = true
      }
      catch (e : Exception)
      {
        // Ignored
      }
    }

    return result
  }
}

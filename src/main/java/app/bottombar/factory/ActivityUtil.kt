/*
 * Answers version-dependent questions about activities: a fade transition bundle, whether an
 * activity class is the base of a running task, and picture-in-picture or multi-window state. Each
 * method checks SdkVersions before touching newer APIs and falls back to a fixed result on older
 * releases.
 */
package app.bottombar.factory

import android.app.ActivityManager
import android.content.Context
import android.os.Bundle
import androidx.core.app.ActivityOptionsCompat
import app.base.BaseComponent
import app.platform2.SdkVersions
import hu.ng.koponyeg.R
import hu.ng.koponyeg.activity._framweork.BaseActivity
import hu.ng.koponyeg.core.AppCore

object ActivityUtil : BaseComponent()
{
  @JvmStatic
  fun makeFadeBundle(context : Context) : Bundle?
      = if (SdkVersions.isLollipopOrLater())
      ActivityOptionsCompat.makeCustomAnimation(
              context, R.anim.fade_in_speed, R.anim.fade_out_speed).toBundle()!!
  else Bundle()


  @JvmStatic
  fun isActivityRunning(activityClass : Class<*>?) : Boolean?
  {
    if (activityClass != null)
    {
      try
      {
        val activityManager = AppCore.getInstance()
            .getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?

        if (activityManager != null)
        {
          val tasks = if (SdkVersions.isMarshmallowOrLater())
            activityManager.appTasks
          else
            activityManager.getRunningTasks(Integer.MAX_VALUE)

          if (tasks != null && !tasks.isEmpty())
          {
            for (x in 0 until tasks.size)
            {
              // The cast must follow the same version check that chose the list: appTasks yields
              // AppTask, while getRunningTasks yields RunningTaskInfo.
              if (SdkVersions.isMarshmallowOrLater())
              {
                if (((tasks[x] as ActivityManager.AppTask).taskInfo.baseActivity?.shortClassName ?: "")
                        .contains(activityClass.simpleName))
                  return true
              }
              else
              {
                if (((tasks[x] as ActivityManager.RunningTaskInfo).baseActivity?.shortClassName ?: "")
                        .contains(activityClass.simpleName))
                  return true
              }
            }
          }
        }
      }
      catch (e : Exception)
      {
        // Ignore it!!
      }
    }

    return null
  }

  @JvmStatic
  fun isInPipMode(activity : BaseActivity) : Boolean
  {
    var result = false

    if (SdkVersions.isNougatOrLater())
      result = activity.isInPictureInPictureMode

    return result
  }

  fun isInMultiWindow(activity : BaseActivity) : Boolean
  {
    var result = false

    if (SdkVersions.isNougatOrLater())
      result = activity.isInMultiWindowMode

    return result
  }

  fun isInMultiWindowOrPip(activity : BaseActivity) : Boolean
      = isInMultiWindow(activity) || isInPipMode(activity)
}

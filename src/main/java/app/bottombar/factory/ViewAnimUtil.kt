/*
 * Creates alpha animators for views through ViewAnimator, fading from fully transparent up to a
 * target alpha in 100 ms, and applies the default 0.94 target to lists of views or to child ids
 * found under a view or ViewHost.
 */
package app.bottombar.factory

import android.view.View
import androidx.annotation.FloatRange
import androidx.annotation.IdRes
import app.base.BaseComponent
import app.ui.base.host.ViewHost
import com.github.florent37.viewanimator.AnimationBuilder
import com.github.florent37.viewanimator.ViewAnimator

object ViewAnimUtil : BaseComponent()
{
  @JvmStatic
  fun createDefaultAlphaAnimator(vararg views : View?) : AnimationBuilder =
      createAlphaAnimator(0.94f, *views)


  /**
   * Create an alpha animator
   *
   * @return the [AnimationBuilder] instance
   */
  @JvmStatic
  fun createAlphaAnimator(@FloatRange(from = 0.1, to = 0.999999) alpha : Float, vararg views : View?)
      : AnimationBuilder =
      ViewAnimator.animate(*views).apply()
      {
        alpha(0f, alpha)
        duration(100)
      }


  @JvmStatic
  fun < V : View?> animateAll(viewList : List<V?>?)
  {
    // Null or empty lists return at once; each element, null ones included, is passed on.
    if (viewList.isNullOrEmpty())
      return


    viewList.forEach() { view -> createDefaultAlphaAnimator(view) }
  }


  @JvmStatic
  fun animateHolderIds(holder : ViewHost, @IdRes vararg viewIds : Int)
      = animateViewIds(holder.getView2(), *viewIds)

  @JvmStatic
  fun animateViewIds(view : View?, @IdRes vararg viewIds : Int)
      = if (view == null || viewIds.isEmpty())
        Unit
      else
        viewIds.forEach { id -> createDefaultAlphaAnimator(view.findViewById<View>(id)!!) }
}

/*
 * Starts or stops the shimmer animation on every ShimmerLayout passed, in argument order; passing
 * none does nothing.
 */
package app.bottombar.factory

import app.base.BaseComponent
import io.supercharge.shimmerlayout.ShimmerLayout

object ShimmerUtil : BaseComponent()
{
  fun startShimmers(vararg shimmerLayouts : ShimmerLayout)
  {
    shimmerLayouts.forEach() { layout -> layout.startShimmerAnimation() }
  }

  fun stopShimmers(vararg shimmerLayouts : ShimmerLayout)
  {
    shimmerLayouts.forEach { layout -> layout.stopShimmerAnimation() }
  }
}

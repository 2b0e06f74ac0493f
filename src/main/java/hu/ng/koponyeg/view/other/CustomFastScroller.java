/*
 * Replaces FastScroller's initialization with a scroll listener that positions the bubble and
 * handle and shows or hides the bar, and restyles those views after they are inflated. init runs
 * at most once, guarded by isInitialized. textSizeInSP must be set before setViewsToUse for the
 * bubble to use it.
 */
package hu.ng.koponyeg.view.other;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import eu.davidea.fastscroller.FastScroller;

import hu.ng.koponyeg.R;
import hu.ng.koponyeg.activity._framweork.BaseActivity;

import app.bottombar.factory.ViewUtils;

public class CustomFastScroller extends FastScroller {

  public CustomFastScroller(final Context context, final AttributeSet attrs) {
    super(context, attrs);
  }

  public Integer textSizeInSP = null;

  @Override public void init() {
    if (isInitialized) {
      return;
    }
    isInitialized = true;
    setClipChildren(false);
    // Keeps the bubble and handle in sync with the list and shows the scroller when needed.
    onScrollListener = new RecyclerView.OnScrollListener() {
      @Override public void onScrolled(@NonNull final RecyclerView recyclerView, final int dx, final int dy) {
        // Skips while the handle is selected, so list scrolling does not move the handle against
        // the user's drag.
        if (isEnabled() && bubble != null && !handle.isSelected()) {
          /*
           * Get the offset from the RecyclerView and compute the percentage considering the bubble
           * offset
           */
          final int offset = recyclerView.computeVerticalScrollOffset();
          final int extent = recyclerView.computeVerticalScrollRange() - height;
          // Divides the offset by the scroll range minus the view height. For example, offset 500,
          // range 2500 and height 500 give 500 / 2000 = 0.25, which places the bubble and handle
          // at 125.
          final float proportion = (float) offset / (float) extent;
          
          setBubbleAndHandlePosition(proportion * height);
          if (offset <= 0) {
            if (autoHideEnabled) {
              hideScrollbar();
            }
          } else {
            // With a threshold of 0 the bar shows on any movement; otherwise it shows only when
            // |dy| exceeds the threshold or an animation is already running.
            final boolean showOnlyIfLongDistance = minimumScrollThreshold != 0;
            final boolean scrolledMoreThanThreshold = Math.abs(dy) > minimumScrollThreshold;
            if (!showOnlyIfLongDistance || scrolledMoreThanThreshold || scrollbarAnimator.isAnimating()) {
              showScrollbar();
              if (autoHideEnabled) {
                hideScrollbar();
              }
            }
          }
        }
      }
    };
  }

  @Override public void setViewsToUse(final @LayoutRes int fastScrollerLayoutRes, final @IdRes int bubbleId, final @IdRes int
      handleId) {
    super.setViewsToUse(fastScrollerLayoutRes, bubbleId, handleId);
    final Drawable bubbleDrawable = getResources().getDrawable(R.drawable.fast_scroller_custom_bubble);
    // The host activity must be a BaseActivity, or this cast fails.
    final BaseActivity activity = (BaseActivity) ViewUtils.findActivityFromView(this);
    // mutate keeps the accent tint from reaching other users of the same drawable.
    bubbleDrawable.mutate().setColorFilter(activity.getAccentColor(), PorterDuff.Mode.SRC_ATOP);
    bubble.setBackground(bubbleDrawable);
    if (textSizeInSP != null) {
      bubble.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeInSP);
    }
    handle.setImageResource(R.drawable.fast_scroller_custom_handle);
    // Makes the bar transparent, so only the handle and bubble show.
    bar.setBackgroundColor(getResources().getColor(R.color.colorTransparent));
  }

  public void setTextSizeInSP(final int textSize) {
    textSizeInSP = textSize;
  }
}

/*
 * Keeps the last window insets it was given and reapplies them to itself whenever a child is
 * added. fitSystemWindows records the insets and returns false, so they are not reported as
 * consumed.
 */
package hu.ng.koponyeg.view.other;

import android.content.Context;
import android.util.AttributeSet;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

@Deprecated
public class FitsSystemWindowsFrameLayout extends FrameLayout {

  public Rect systemInsets = new Rect();
  public Rect appliedInsets = new Rect();

  @Override public void addView(final View child, final int index, final ViewGroup.LayoutParams params) {
    super.addView(child, index, params);
    // Passes a copy, so systemInsets keeps the recorded values whatever the superclass does with
    // the rect.
    appliedInsets.set(systemInsets);
    super.fitSystemWindows(appliedInsets);
  }

  @Override public boolean fitSystemWindows(final Rect insets) {
    systemInsets.set(insets);
    super.fitSystemWindows(insets);
    return false;
  }

  protected FitsSystemWindowsFrameLayout() {
    super(null);
  }

  public FitsSystemWindowsFrameLayout(Context context) {
    super(context);
  }

  public FitsSystemWindowsFrameLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}

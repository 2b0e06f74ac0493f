/*
 * Binds the crash screen's view pager into the activity's viewPager field. The lookup throws if
 * base_viewpager is missing or is not a BaseViewPager, and unbind does nothing.
 */
package hu.ng.koponyeg.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import hu.ng.koponyeg.R;
import hu.ng.koponyeg.view.other.viewpager._base.BaseViewPager;

public final class CrashActivity_ViewBinding implements Unbinder {
  @UiThread
  public CrashActivity_ViewBinding(final CrashActivity target, View view) {
    target.viewPager = Utils.findRequiredViewAsType(view, R.id.base_viewpager, "field 'viewPager'", BaseViewPager.class);
  }

  @Override
  public void unbind() {
  }
}

/*
 * Binds the error report dialog's device, version and description fields. A click on the send
 * button calls send, and a long press on the version container shows the APK date details. Lookups
 * throw on a missing id or a wrong type, and unbind does nothing.
 */
package hu.ng.koponyeg.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

import hu.ng.koponyeg.R;
import hu.ng.koponyeg.view.app.form.AppText;

public final class ErrorReportDialog_ViewBinding implements Unbinder {
  @UiThread
  public ErrorReportDialog_ViewBinding(final ErrorReportDialog target, View view) {
    target.deviceType = Utils.findRequiredViewAsType(view, R.id.error_report_device_type, "field 'deviceType'", TextView.class);
    target.appVersion = Utils.findRequiredViewAsType(view, R.id.error_report_app_version, "field 'appVersion'", TextView.class);
    target.errorDescription = Utils.findRequiredViewAsType(view, R.id.error_report_error_message, "field 'errorDescription'", AppText.class);
    View view2;
    view2 = Utils.findRequiredView(view, R.id.error_report_send_btn, "field 'sendBtn' and method 'send'");
    target.sendBtn = Utils.castView(view2, R.id.error_report_send_btn, "field 'sendBtn'", CardView.class);
    sendView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.send(clickedView);
      }
    });
    // The container only gets a listener and is not stored on the target, yet its id must still
    // exist in the layout or construction fails.
    view2 = Utils.findRequiredView(view, R.id.error_report_app_version_container, "method 'showApkDateTimeDetails'");
    appVersionContainerView = view2;
    view2.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View clickedView) {
        // The boolean from showApkDateTimeDetails is returned as it is. True marks the long press
        // as consumed, so no regular click follows it.
        return target.showApkDateTimeDetails();
      }
    });
  }

  @Override
  public void unbind() {
  }

  public View sendView;

  public View appVersionContainerView;
}

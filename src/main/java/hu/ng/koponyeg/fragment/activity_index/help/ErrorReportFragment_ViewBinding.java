/*
 * Binds three AppText form fields and a send card of an ErrorReportFragment, and routes debounced
 * clicks on that card to the fragment's send method; unbind is empty.
 */
package hu.ng.koponyeg.fragment.activity_index.help;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hu.ng.koponyeg.R;
import hu.ng.koponyeg.view.app.form.AppText;

public final class ErrorReportFragment_ViewBinding implements Unbinder {

    @UiThread
    public ErrorReportFragment_ViewBinding(ErrorReportFragment fragment, View view) {
        fragment.deviceType = Utils.findRequiredViewAsType(view, R.id.error_report_device_type, "field 'deviceType'", AppText.class);
        fragment.appVersion = Utils.findRequiredViewAsType(view, R.id.error_report_app_version, "field 'appVersion'", AppText.class);
        fragment.errorDescription = Utils.findRequiredViewAsType(view, R.id.error_report_error_message, "field 'errorDescription'", AppText.class);
        View sendView;
        // The view is found once and then cast to CardView, so the same object is both the sendBtn
        // field and the click target; a view of another type at that id throws.
        fragment.sendBtn = Utils.castView(sendView = Utils.findRequiredView(view, R.id.error_report_send_btn, "field 'sendBtn' and method 'send'"), R.id.error_report_send_btn, "field 'sendBtn'", CardView.class);
        sendButtonView = sendView;
        sendView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.send(v);
            }
        });
    }

    /**
     * Holds the raw send view, the same object as sendBtn.
     */
    public View sendButtonView;

    @Override
    public void unbind() {
    }
}

/*
 * Connects ForgotPasswordFragment to its layout: the constructor assigns the form and result
 * containers, the email input and the result message text, then wires the send button to send. The
 * button is not a fragment field; it is held only in sendButton so unbind can remove the listener.
 */
package hu.ng.koponyeg.fragment.activity_index.profile;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textview.MaterialTextView;

import hu.ng.koponyeg.R;
import hu.ng.koponyeg.view.app.form.AppText;

public final class ForgotPasswordFragment_ViewBinding implements Unbinder {

	@UiThread
	public ForgotPasswordFragment_ViewBinding(final ForgotPasswordFragment fragment, View source) {
		fragment.formContent =
			Utils.findRequiredViewAsType(source, R.id.forgot_password_form_content, "field 'formContent'", LinearLayout.class);
		fragment.email =
			Utils.findRequiredViewAsType(source, R.id.password_remidner_email, "field 'email'", AppText.class);
		fragment.resultContent =
			Utils.findRequiredViewAsType(source, R.id.forgot_password_result_content, "field 'resultContent'", LinearLayout.class);
		fragment.resultMessage =
			Utils.findRequiredViewAsType(source, R.id.forgot_password_result_message, "field 'resultMessage'", MaterialTextView.class);
		View view;
		view = Utils.findRequiredView(source, R.id.password_reminder_save, "method 'send'");
		sendButton = view;
		// The debouncing listener ignores further taps until the main thread re-enables clicks
		// after this one, so a fast double tap calls send only once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View view) {
				fragment.send();
			}
		});
	}

	@Override public void unbind() {
		if (sendButton != null) {
			sendButton.setOnClickListener(null);
			sendButton = null;
		}
	}

	public View sendButton;
}

/*
 * Connects ChangePasswordFragment to its inflated layout with ButterKnife helpers: the constructor
 * fills the three AppText inputs and the save card, and sends taps on that card to changePassword,
 * while saveView keeps the card so unbind can detach its listener.
 */
package hu.ng.koponyeg.fragment.activity_index.profile;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hu.ng.koponyeg.R;
import hu.ng.koponyeg.view.app.form.AppText;

public final class ChangePasswordFragment_ViewBinding implements Unbinder {

	@UiThread
	public ChangePasswordFragment_ViewBinding(final ChangePasswordFragment fragment, View source) {
		fragment.oldPass = Utils.findRequiredViewAsType(source, R.id.change_password_old_pass, "field 'oldPass'", AppText.class);
		fragment.newPass = Utils.findRequiredViewAsType(source, R.id.change_password_new_pass, "field 'newPass'", AppText.class);
		fragment.newPassAgain = Utils.findRequiredViewAsType(source, R.id.change_password_new_pass_again, "field 'newPassAgain'", AppText.class);
		View view;
		// The save card is both a field and a click target, so it is found once here and then
		// cast; a missing id throws with this description in the message.
		view = Utils.findRequiredView(source, R.id.change_passsword_save, "field 'saveCard' and method 'changePassword'");
		fragment.saveCard = Utils.castView(view, R.id.change_passsword_save, "field 'saveCard'", CardView.class);
		saveView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View view) {
				fragment.changePassword();
			}
		});
	}

	@Override public void unbind() {
		if (saveView != null) {
			saveView.setOnClickListener(null);
			saveView = null;
		}
	}

	public View saveView;
}

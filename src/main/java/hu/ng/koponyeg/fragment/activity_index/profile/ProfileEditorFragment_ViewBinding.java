/*
 * Connects ProfileEditorFragment to its layout: the constructor assigns the refresh layout, the
 * form inputs, the gender radio group and the newsletter check box, then wires four clickable
 * views to changePassword, saveAll, deleteUser and logout. One local view variable is reused for
 * each lookup, and each clickable view is also kept in its own field so unbind can remove exactly
 * the listeners set here.
 */
package hu.ng.koponyeg.fragment.activity_index.profile;

import android.view.View;
import android.widget.RadioGroup;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.card.MaterialCardView;

import hu.ng.koponyeg.R;
import hu.ng.koponyeg.view.app.form.AppText;
import hu.ng.koponyeg.view.app.form.ChooserAppText;
import hu.ng.koponyeg.view.app.form.SearchAppText;
import hu.ng.koponyeg.view.other.swiperefresh.BaseSwipeRefreshLayout;

public final class ProfileEditorFragment_ViewBinding implements Unbinder {

	@UiThread
	public ProfileEditorFragment_ViewBinding(final ProfileEditorFragment fragment, View source) {
		fragment.refreshLayout = Utils.findRequiredViewAsType(source,
			R.id.base_swipe_refresh_layout,
			"field 'refreshLayout'",
			BaseSwipeRefreshLayout.class);
		fragment.formEmail =
			Utils.findRequiredViewAsType(source, R.id.profile_edit_form_email, "field 'formEmail'", AppText.class);
		fragment.formUserName =
			Utils.findRequiredViewAsType(source, R.id.profile_edit_form_username, "field 'formUserName'", AppText.class);
		fragment.formPlaceField =
			Utils.findRequiredViewAsType(source, R.id.profile_edit_form_place_selector, "field 'formPlaceField'", SearchAppText.class);
		fragment.birthSelector =
			Utils.findRequiredViewAsType(source, R.id.profile_edit_form_birth_selector, "field 'birthSelector'", ChooserAppText.class);
		fragment.genderRadioGroup = Utils.findRequiredViewAsType(source,
			R.id.profile_edit_form_gender_radio_group,
			"field 'genderRadioGroup'",
			RadioGroup.class);
		fragment.newsLetter =
			Utils.findRequiredViewAsType(source, R.id.profile_edit_form_newsletter, "field 'newsLetter'", AppCompatCheckBox.class);
		View view;
		// This view is both the changePassword field and a click target, so it is found once and
		// cast to MaterialCardView; a view of another type makes the cast throw.
		view = Utils.findRequiredView(source, R.id.profile_edit_form_change_password, "field 'changePassword' and method 'changePassword'");
		fragment.changePassword = Utils.castView(view,
			R.id.profile_edit_form_change_password,
			"field 'changePassword'",
			MaterialCardView.class);
		changePasswordView = view;
		// Taps go through a debouncing listener, so a fast repeat tap does not call changePassword
		// twice.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View view) {
				fragment.changePassword();
			}
		});
		// Save, delete and logout are click targets only; the fragment gets no field for them, and
		// each view is kept only so unbind can clear it.
		view = Utils.findRequiredView(source, R.id.profile_edit_form_save_all, "method 'saveAll'");
		saveAllButton = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View view) {
				fragment.saveAll();
			}
		});
		view = Utils.findRequiredView(source, R.id.profile_edit_form_delete_user, "method 'deleteUser'");
		deleteUserButton = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View view) {
				fragment.deleteUser();
			}
		});
		view = Utils.findRequiredView(source, R.id.profile_edit_logout, "method 'logout'");
		logoutButton = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View view) {
				fragment.logout();
			}
		});
	}

	/**
	 * Each view is checked for null and then cleared, so a second unbind finds nothing to do; the
	 * four blocks are independent, so their order does not matter.
	 */
	@Override public void unbind() {
		if (changePasswordView != null) {
			changePasswordView.setOnClickListener(null);
			changePasswordView = null;
		}
		if (saveAllButton != null) {
			saveAllButton.setOnClickListener(null);
			saveAllButton = null;
		}
		if (deleteUserButton != null) {
			deleteUserButton.setOnClickListener(null);
			deleteUserButton = null;
		}
		if (logoutButton != null) {
			logoutButton.setOnClickListener(null);
			logoutButton = null;
		}
	}

	/**
	 * These hold the clickable views from construction until unbind, and are null afterwards.
	 */
	public View changePasswordView;
	public View saveAllButton;
	public View deleteUserButton;
	public View logoutButton;
}

/*
 * A vertical LinearLayout that keeps at most one of its checkable children checked. Each added
 * child is registered by id and given the group's listener. When a child's radio button becomes
 * checked, that listener asks the check-enabled callback, unchecks the previous child, notifies
 * the outside callback and records checkedId; checkById drives the same path from code. To change
 * a child's state without re-entering the listener, the group detaches the listener with
 * handleCheck, changes the state and reattaches it with setCheckListener.
 */
package hu.ng.koponyeg.view.app.form;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.IdRes;
import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;

import app.form.checkable.CheckableGroupItem;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Objects;

public class CheckableAppTextGroup extends LinearLayout {

	/**
	 * Keyed by child id in insertion order. Children that share an id overwrite each other, so
	 * only the last one is reachable.
	 */
	public HashMap<Integer, CheckableGroupItem> viewsById;
	/**
	 * The id of the checked child, or null when none is recorded. uncheckCurrent does not clear
	 * it; the next checked child overwrites it.
	 */
	public Integer checkedId;

	public OnCheckedChangeCallback onCheckedChangeCallback;
	public CheckEnabledCallback checkEnabledCallback;

	@Keep
	public CheckableAppTextGroup(Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	@Keep
	public CheckableAppTextGroup(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		viewsById = new LinkedHashMap<>();
		checkedId = null;
		onCheckedChangeCallback = null;
		checkEnabledCallback = null;

		setupGroup();
	}

	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		super.addView(child, index, params);

		if (!(child instanceof CheckableGroupItem)) {
			throw new RuntimeException("Not enabled view in this child ");
		}

		CheckableGroupItem viewChild = (CheckableGroupItem) child;
		// clearCheck removes the child's callbacks, so the child starts deselected with only the
		// group listener attached.
		viewChild.clearCheck();
		child.setSelected(false);
		viewChild.setCheckListener(childCheckedListener);
		viewsById.put(child.getId(), viewChild);
	}

	public boolean checkById(@IdRes int id) {
		CheckableGroupItem chooser = getCheckableById(id);
		if (chooser != null) {
			// The old selection is cleared before the new one is checked so at most one stays
			// checked; a refused check leaves it as it is.
			if (checkedId != null && chooser.getId() != checkedId) {
				if (!checkEnabled(id)) {
					return false;
				}
				uncheckCurrent();
			}
			// Example: with 3 checked, checkById(5) passes checkEnabled(5) and unchecks 3.
			// Checking 5 then runs childCheckedListener, which sets checkedId to 5.
			chooser.setChecked(true);
			return true;
		}

		return false;
	}

	@NonNull
	public CheckEnabledCallback getCheckEnabledCallback() {
		return checkEnabledCallback == null ? defaultCheckEnabledCallback : checkEnabledCallback;
	}

	@NonNull
	public View getCheckedViewOrThrow() {
		// Throws NullPointerException with this message when nothing is checked or the checked id
		// is not registered.
		return Objects.requireNonNull(getCheckableById(checkedId), "Missing checked view").getCheckedView();
	}

	public boolean isCheckedId(@IdRes int id) {
		return checkedId != null && getCheckedViewOrThrow().getId() == id;
	}

	public final CheckableGroupItem getCheckableById(@IdRes Integer idToSearch) {
		return idToSearch == null ? null : viewsById.get(idToSearch);
	}

	public final void setupGroup() {
		setClickable(true);
		setFocusable(true);
		setFocusableInTouchMode(true);
		setOrientation(LinearLayout.VERTICAL);
	}

	public final boolean checkEnabled(@IdRes int checkableId) {
		return getCheckEnabledCallback().isCheckEnabled(checkableId);
	}

	public void setChildEnabled(boolean enabled, @IdRes int id) {
		CheckableGroupItem checkableChild = getCheckableById(id);
		if (enabled) {
			// Throws NullPointerException if no child has this id. An enabled child keeps its one
			// group listener: it is detached first, so it is never added twice.
			checkableChild.handleCheck(childCheckedListener);
			checkableChild.setCheckListener(childCheckedListener);
		} else {
			checkableChild.handleCheck(childCheckedListener);
		}
		checkableChild.setEnabled(enabled);
	}

	@Nullable
	private CheckableGroupItem getCheckedView() {
		return getCheckableById(checkedId);
	}

	public final void uncheckCurrent() {
		if (checkedId == null) return;

		CheckableGroupItem checkable = getCheckedView();
		if (checkable != null) {
			// The listener is detached around the uncheck and reattached after, so the change
			// bypasses the group listener and the child keeps the same number of listeners.
			checkable.handleCheck(childCheckedListener);
			checkable.setChecked(false);
			checkable.setCheckListener(childCheckedListener);
		}
	}

	public void setCheckEnabledCallback(CheckEnabledCallback checkEnabledCallback) {
		this.checkEnabledCallback = checkEnabledCallback;
	}

	public void setOnCheckedChangeCallback(OnCheckedChangeCallback onCheckedChangeCallback) {
		this.onCheckedChangeCallback = onCheckedChangeCallback;
	}

	public final OnCheckedChangeCallback childCheckedListener = new OnCheckedChangeCallback() {
		@Override
		public void onCheckedChanged(@NonNull AppCompatRadioButton checkable, @IdRes int id) {
			if (checkable.isChecked()) {
				if (checkEnabled(id)) {
					// Example: with checkedId 3 and id 5, child 3 is unchecked first. A repeated
					// check of 5 skips the uncheck.
					if (checkedId != null && checkedId != id) {
						uncheckCurrent();
					}
					// Runs before checkedId is updated, so inside this callback checkedId still
					// holds the previous id or null.
					if (onCheckedChangeCallback != null) {
						onCheckedChangeCallback.onCheckedChanged(checkable, id);
					}

					checkedId = id;
				} else {
					// checking is not allowed: revert without notifying this listener
					CheckableGroupItem checkableLast = getCheckableById(id);
					checkableLast.handleCheck(this);
					checkableLast.setChecked(false);
					checkableLast.setCheckListener(this);
				}
			} else {
				checkedId = null;
			}
		}
	};

	/**
	 * Used when no callback is set, and allows every check.
	 */
	public final CheckEnabledCallback defaultCheckEnabledCallback = new CheckEnabledCallback() {
		@Override
		public boolean isCheckEnabled(@IdRes int id) {
			return true;
		}
	};

	public interface OnCheckedChangeCallback {
		void onCheckedChanged(@NonNull AppCompatRadioButton checkable, @IdRes int id);
	}

	public static abstract class CheckEnabledCallback {
		public abstract boolean isCheckEnabled(@IdRes int checkable);
	}

}

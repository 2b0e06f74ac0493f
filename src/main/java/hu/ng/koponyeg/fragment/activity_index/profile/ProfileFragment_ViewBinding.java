/*
 * Connects ProfileFragment to its layout: the constructor assigns the user state texts, the
 * favorite places recycler and its background mask, the own observations recycler and the own
 * location views, then wires four clickable views to playFrogSound, jumpToProfile, searchRequest
 * and sendObservation. Three of those views are also collected into actionButtons. Each clickable
 * view is held in a field here so unbind can remove its listener.
 */
package hu.ng.koponyeg.fragment.activity_index.profile;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import hu.ng.koponyeg.R;
import hu.ng.koponyeg.view.other.recyclerview.BaseRecyclerView;

public final class ProfileFragment_ViewBinding implements Unbinder {

	@UiThread
	public ProfileFragment_ViewBinding(final ProfileFragment fragment, View source) {
		fragment.userStateTitle = Utils.findRequiredViewAsType(source,
			R.id.home_modules_user_state_title,
			"field 'userStateTitle'",
			MaterialTextView.class);
		fragment.userStateSubTitle = Utils.findRequiredViewAsType(source,
			R.id.home_modules_user_state_subtitle,
			"field 'userStateSubTitle'",
			MaterialTextView.class);
		fragment.favoritePlacesBgMask = Utils.findRequiredViewAsType(source,
			R.id.forecast_place_editor_favorites_bg_mask,
			"field 'favoritePlacesBgMask'",
			MaterialCardView.class);
		fragment.favoritePlaces = Utils.findRequiredViewAsType(source,
			R.id.forecast_place_editor_favorites,
			"field 'favoritePlaces'",
			BaseRecyclerView.class);
		fragment.ownObservations = Utils.findRequiredViewAsType(source,
			R.id.home_modeule_own_observation_recycler,
			"field 'ownObservations'",
			BaseRecyclerView.class);
		fragment.ownLocationParent = Utils.findRequiredViewAsType(source,
			R.id.place_edit_content_own_location_parent,
			"field 'ownLocationParent'",
			LinearLayout.class);
		fragment.ownLocationTextview = Utils.findRequiredViewAsType(source,
			R.id.place_edit_own_location_title,
			"field 'ownLocationTextview'",
			MaterialTextView.class);
		View view;
		// The frog, jump, search and send views are click targets only, with no fragment field of
		// their own; the local view variable is reused for each lookup.
		view = Utils.findRequiredView(source, R.id.home_menu_item_frog, "method 'playFrogSound'");
		frogButton = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View view) {
				fragment.playFrogSound();
			}
		});
		view = Utils.findRequiredView(source, R.id.home_modules_jump_profile, "method 'jumpToProfile'");
		jumpProfileButton = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View view) {
				fragment.jumpToProfile();
			}
		});
		view = Utils.findRequiredView(source,
			R.id.home_place_editor_search_request,
			"method 'searchRequest'");
		searchRequestButton = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View view) {
				fragment.searchRequest();
			}
		});
		view = Utils.findRequiredView(source,
			R.id.home_modules_send_observation,
			"method 'sendObservation'");
		sendObservationButton = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View view) {
				fragment.sendObservation();
			}
		});
		// actionButtons is built from fresh lookups of the frog, search request and send
		// observation ids, in that order, so it holds the same view objects that got listeners
		// above; the jumpToProfile view is not in it. Since findRequiredView throws instead of
		// returning null, the null filtering never drops one and the list has three entries.
		fragment.actionButtons = Utils.listFilteringNull(Utils.findRequiredView(source,
			R.id.home_menu_item_frog,
			"field 'actionButtons'"),
			Utils.findRequiredView(source,
				R.id.home_place_editor_search_request,
				"field 'actionButtons'"),
			Utils.findRequiredView(source,
				R.id.home_modules_send_observation,
				"field 'actionButtons'"));
	}

	/**
	 * Each block removes one listener set by the constructor and nulls its field, so a repeated
	 * unbind skips all four.
	 */
	@Override public void unbind() {
		if (frogButton != null) {
			frogButton.setOnClickListener(null);
			frogButton = null;
		}
		if (jumpProfileButton != null) {
			jumpProfileButton.setOnClickListener(null);
			jumpProfileButton = null;
		}
		if (searchRequestButton != null) {
			searchRequestButton.setOnClickListener(null);
			searchRequestButton = null;
		}
		if (sendObservationButton != null) {
			sendObservationButton.setOnClickListener(null);
			sendObservationButton = null;
		}
	}

	/**
	 * Non-null from construction until unbind; jumpProfileButton is the one clickable view not
	 * also in actionButtons.
	 */
	public View frogButton;
	public View jumpProfileButton;
	public View searchRequestButton;
	public View sendObservationButton;
}

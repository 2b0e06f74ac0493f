/*
 * Connects PlaceEditorFragment to its layout by assigning the app bar, the recycler view, its
 * container and the place search input. It keeps the fragment in target so unbind can later null
 * those same four fields.
 */
package hu.ng.koponyeg.fragment.activity_index.profile;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;

import hu.ng.koponyeg.R;
import hu.ng.koponyeg.view.app.form.SearchAppText;
import hu.ng.koponyeg.view.other.recyclerview.BaseRecyclerView;

public final class PlaceEditorFragment_ViewBinding implements Unbinder {

	/**
	 * Set by the constructor and cleared by the first unbind; null means the binding is already
	 * released.
	 */
	private PlaceEditorFragment target;

	/**
	 * Binds field views only; no listeners are set.
	 */
	@UiThread
	public PlaceEditorFragment_ViewBinding(PlaceEditorFragment fragment, View source) {
		this.target = fragment;
		fragment.appBarLayout =
			Utils.findRequiredViewAsType(source, R.id.base_appbar_layout, "field 'appBarLayout'", AppBarLayout.class);
		fragment.recyclerView = Utils.findRequiredViewAsType(source,
			R.id.base_recyclerview,
			"field 'recyclerView'",
			BaseRecyclerView.class);
		fragment.recyclerRoot = Utils.findRequiredViewAsType(source,
			R.id.base_content_container,
			"field 'recyclerRoot'",
			FrameLayout.class);
		fragment.addPlace =
			Utils.findRequiredViewAsType(source, R.id.plase_editor_add_place, "field 'addPlace'", SearchAppText.class);
	}

	/**
	 * Clears the bound view fields so the old view hierarchy can be collected.
	 */
	@Override public void unbind() {
		// Reading target into a local and nulling the field first makes any later unbind call
		// return early instead of clearing the fields again.
		PlaceEditorFragment target = this.target;
		if (target == null) return;
		this.target = null;

		target.appBarLayout = null;
		target.recyclerView = null;
		target.recyclerRoot = null;
		target.addPlace = null;
	}
}

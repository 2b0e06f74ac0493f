/*
 * Looks up eleven views of the minute-by-minute screen under an inflated layout and assigns each
 * to a field of the given MinuteByMinuteFragment. Every lookup is required: a missing id or a view
 * of another class throws during construction, and the quoted field name appears in the error
 * message. No listeners are attached, so there is nothing for unbind to undo.
 */
package hu.ng.koponyeg.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;

import com.google.android.material.textview.MaterialTextView;

import butterknife.internal.Utils;

import hu.ng.koponyeg.R;
import hu.ng.koponyeg.view.other.CustomAppBarLayout;
import hu.ng.koponyeg.view.other.recyclerview.BaseRecyclerView;
import hu.ng.koponyeg.view.other.scrollview.nested._base.BaseNestedScrollView;
import hu.ng.koponyeg.view.other.swiperefresh.BaseSwipeRefreshLayout;

public final class MinuteByMinuteFragment_ViewBinding implements Unbinder {
  /**
   * Must run on the UI thread after source has been inflated; source is the root searched for
   * every id below, and the fragment's fields are written in place rather than returned.
   */
  @UiThread
  public MinuteByMinuteFragment_ViewBinding(MinuteByMinuteFragment target, View source) {
    // The base_ ids are also used by other bindings in this document, so source must hold the
    // intended view for each; a lookup by id returns the first match found under source.
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.base_appbar_layout, "field 'appBarLayout'", CustomAppBarLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.base_swipe_refresh_layout, "field 'refreshLayout'", BaseSwipeRefreshLayout.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.base_nestedscrollview, "field 'nestedScrollView'", BaseNestedScrollView.class);
    target.cover = Utils.findRequiredViewAsType(source, R.id.mbm_cover, "field 'cover'", AppCompatImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.mbm_title, "field 'title'", MaterialTextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.mbm_date, "field 'date'", MaterialTextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.base_recyclerview, "field 'recyclerView'", BaseRecyclerView.class);
    target.contentContainer = Utils.findRequiredViewAsType(source, R.id.mbm_content_container, "field 'contentContainer'", LinearLayout.class);
    target.progressContainer = Utils.findRequiredViewAsType(source, R.id.mbm_loading_container, "field 'progressContainer'", LinearLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.mbm_loading_progress, "field 'progressBar'", ProgressBar.class);
    target.progressTextView = Utils.findRequiredViewAsType(source, R.id.mbm_loading_message, "field 'progressTextView'", MaterialTextView.class);
  }

  /**
   * Empty because the constructor registered no listeners; the fragment's fields keep their views
   * after this call.
   */
  @Override
  public void unbind() {
  }
}

/*
 * Binds the gallery screen's views into fields of the activity and wires the close view to
 * dismiss. Each lookup throws if its id is missing or the view has the wrong type. unbind does
 * nothing, so the references and the listener remain.
 */
package hu.ng.koponyeg.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;

import com.google.android.material.textview.MaterialTextView;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

import hu.ng.koponyeg.R;
import hu.ng.koponyeg.view.other.recyclerview.BaseRecyclerView;
import hu.ng.koponyeg.view.other.viewpager._base.BaseViewPager;

public final class GalleryActivity_ViewBinding implements Unbinder {
  @UiThread
  public GalleryActivity_ViewBinding(final GalleryActivity target, View view) {
    target.coordinatorLayout = Utils.findRequiredViewAsType(view, R.id.base_coordinator_layout, "field 'coordinatorLayout'", CoordinatorLayout.class);
    target.galleryPager = Utils.findRequiredViewAsType(view, R.id.base_viewpager, "field 'galleryPager'", BaseViewPager.class);
    target.thumbnailRecycler = Utils.findRequiredViewAsType(view, R.id.gallery_thumbnail_recycler, "field 'thumbnailRecycler'", BaseRecyclerView.class);
    target.bottomLayer = Utils.findRequiredViewAsType(view, R.id.gallery_bottom_layer, "field 'bottomLayer'", LinearLayout.class);
    target.topLayer = Utils.findRequiredViewAsType(view, R.id.gallery_top_layer, "field 'topLayer'", LinearLayout.class);
    target.itemTitle = Utils.findRequiredViewAsType(view, R.id.gallery_item_title, "field 'itemTitle'", MaterialTextView.class);
    target.itemDescription = Utils.findRequiredViewAsType(view, R.id.gallery_item_description, "field 'itemDescription'", MaterialTextView.class);
    // The view parameter is overwritten here with the close view, so this lookup must stay last.
    // Any lookup added after it would search only inside the close view, not the whole layout.
    view = Utils.findRequiredView(view, R.id.gallery_close, "method 'dismiss'");
    closeView = view;
    // The listener is debounced, so a quick second tap does not call dismiss again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.dismiss();
      }
    });
  }

  @Override
  public void unbind() {
  }

  public View closeView;
}

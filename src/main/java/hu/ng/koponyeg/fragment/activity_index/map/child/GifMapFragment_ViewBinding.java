/*
 * Extends the base map-child binding with the GIF viewer's scroll container, preview and image
 * views, a play-control container and a zoom card. Debounced taps on the control container and the
 * zoom card go to onControlClicked and changeZoomScale. No unbind is declared, so the parent
 * binding's unbind is the one that runs.
 */
package hu.ng.koponyeg.fragment.activity_index.map.child;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.card.MaterialCardView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hu.ng.koponyeg.R;
import hu.ng.koponyeg.fragment.activity_index.map.child._base.BaseMapChildFragment_ViewBinding;
import hu.ng.koponyeg.view.other.scrollview.horizontalscrollview.base.BaseHorizontalScrollView;

public class GifMapFragment_ViewBinding extends BaseMapChildFragment_ViewBinding {

    @UiThread
    public GifMapFragment_ViewBinding(GifMapFragment fragment, View view) {
        // The parent constructor runs first, so its bindings exist before this class adds its own.
        super(fragment, view);
        fragment.gifScrollView = Utils.findRequiredViewAsType(view, R.id.gif_horizontal_container, "field 'gifScrollView'", BaseHorizontalScrollView.class);
        fragment.gifPreview = Utils.findRequiredViewAsType(view, R.id.gif_blurred_preview, "field 'gifPreview'", AppCompatImageView.class);
        fragment.gifInto = Utils.findRequiredViewAsType(view, R.id.gif_img, "field 'gifInto'", AppCompatImageView.class);
        View btnView;
        // The found view is reused for the field and the listener; castView throws if the view at
        // that id is not a FrameLayout.
        fragment.btnContainer = Utils.castView(btnView = Utils.findRequiredView(view, R.id.map_gif_palyer_btn_container, "field 'btnContainer' and method 'onControlClicked'"), R.id.map_gif_palyer_btn_container, "field 'btnContainer'", FrameLayout.class);
        btnContainerView = btnView;
        btnView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onControlClicked();
            }
        });
        fragment.centerImg = Utils.findRequiredViewAsType(view, R.id.map_gif_palyer_btn_img, "field 'centerImg'", AppCompatImageView.class);
        View zoomView;
        // The zoom control follows the same pattern and must be a MaterialCardView.
        fragment.zoomScale = Utils.castView(zoomView = Utils.findRequiredView(view, R.id.gif_zoom_scale, "field 'zoomScale' and method 'changeZoomScale'"), R.id.gif_zoom_scale, "field 'zoomScale'", MaterialCardView.class);
        zoomScaleView = zoomView;
        zoomView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.changeZoomScale();
            }
        });
    }

    /**
     * Raw references to the two clickable views, public but not read in this class.
     */
    public View btnContainerView;

    public View zoomScaleView;
}

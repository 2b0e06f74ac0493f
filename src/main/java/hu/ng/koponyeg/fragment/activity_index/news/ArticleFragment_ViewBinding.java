/*
 * Wires an article fragment to its inflated layout. The constructor finds each required view by
 * id, casts it to the field's type and assigns it to the fragment, then attaches click handlers to
 * three views. Those handlers call filterByColumn, backButton and shareButton on the fragment. The
 * uncast views that carry the listeners are kept in this object's fields so unbind can remove
 * them, so unbind relies on a constructor that ran to the end; it leaves the fragment's view
 * fields set.
 */
package hu.ng.koponyeg.fragment.activity_index.news;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;

import com.gjiazhe.panoramaimageview.PanoramaImageView;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hu.ng.koponyeg.R;
import hu.ng.koponyeg.view.app.TagView;
import hu.ng.koponyeg.view.app.ads.AdvertisementView;
import hu.ng.koponyeg.view.other.CustomAppBarLayout;
import hu.ng.koponyeg.view.other.recyclerview.BaseRecyclerView;
import hu.ng.koponyeg.view.other.scrollview.nested._base.BaseNestedScrollView;
import hu.ng.koponyeg.view.other.swiperefresh.BaseSwipeRefreshLayout;

public final class ArticleFragment_ViewBinding implements Unbinder {
    /**
     * These views are set only in the constructor and read by unbind to detach their click
     * listeners.
     */
    public View columnView;
    public View backButtonView;
    public View shareButtonView;

    @UiThread
    public ArticleFragment_ViewBinding(final ArticleFragment fragment, View view) {
        // The quoted description only shapes the error text: findRequiredViewAsType throws
        // IllegalStateException when the id is absent from the view tree or the view is not the
        // requested type. A layout missing any of these ids therefore fails at bind time rather
        // than later.
        fragment.coordinatorLayout = (CoordinatorLayout) Utils.findRequiredViewAsType(view, R.id.base_coordinator_layout, "field 'coordinatorLayout'", CoordinatorLayout.class);
        fragment.appBarLayout = (CustomAppBarLayout) Utils.findRequiredViewAsType(view, R.id.base_appbar_layout, "field 'appBarLayout'", CustomAppBarLayout.class);
        fragment.refreshLayout = (BaseSwipeRefreshLayout) Utils.findRequiredViewAsType(view, R.id.base_swipe_refresh_layout, "field 'refreshLayout'", BaseSwipeRefreshLayout.class);
        fragment.scrollview = (BaseNestedScrollView) Utils.findRequiredViewAsType(view, R.id.base_nestedscrollview, "field 'scrollview'", BaseNestedScrollView.class);
        fragment.contentContainer = (MaterialCardView) Utils.findRequiredViewAsType(view, R.id.article_content_container, "field 'contentContainer'", MaterialCardView.class);
        fragment.progressContainer = (LinearLayout) Utils.findRequiredViewAsType(view, R.id.article_loading_container, "field 'progressContainer'", LinearLayout.class);
        fragment.progressBar = (ProgressBar) Utils.findRequiredViewAsType(view, R.id.article_loading_progress, "field 'progressBar'", ProgressBar.class);
        fragment.progressTextView = (MaterialTextView) Utils.findRequiredViewAsType(view, R.id.article_loading_message, "field 'progressTextView'", MaterialTextView.class);
        fragment.coverImage = (PanoramaImageView) Utils.findRequiredViewAsType(view, R.id.article_header_cover, "field 'coverImage'", PanoramaImageView.class);
        fragment.headerContent = (LinearLayout) Utils.findRequiredViewAsType(view, R.id.article_header, "field 'headerContent'", LinearLayout.class);
        fragment.newsTitle = (MaterialTextView) Utils.findRequiredViewAsType(view, R.id.news_title, "field 'newsTitle'", MaterialTextView.class);
        // The column tag is both a field and a click target, so it is found once as a plain View
        // and cast separately. The uncast view is the one that gets the listener and is stored for
        // unbind.
        View view2 = Utils.findRequiredView(view, R.id.article_column, "field 'columnMarker' and method 'filterByColumn'");
        fragment.columnMarker = (TagView) Utils.castView(view2, R.id.article_column, "field 'columnMarker'", TagView.class);
        this.columnView = view2;
        // DebouncingOnClickListener ignores a click that arrives while a previous click's debounce
        // is still pending, so rapid repeat taps do not all reach the handler.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // The clicked view goes through Utils.castParam with TagView.class before reaching
                // filterByColumn, so the handler gets the view in the type it expects.
                fragment.filterByColumn(Utils.castParam(clickedView, "doClick", 0, "filterByColumn", 0, TagView.class));
            }
        });
        fragment.newsDate = (MaterialTextView) Utils.findRequiredViewAsType(view, R.id.news_date, "field 'newsDate'", MaterialTextView.class);
        fragment.advertisementMarker = (TagView) Utils.findRequiredViewAsType(view, R.id.article_header_advertisement_marker, "field 'advertisementMarker'", TagView.class);
        fragment.body1 = (LinearLayout) Utils.findRequiredViewAsType(view, R.id.article_body1, "field 'body1'", LinearLayout.class);
        fragment.body2 = (LinearLayout) Utils.findRequiredViewAsType(view, R.id.article_body2, "field 'body2'", LinearLayout.class);
        fragment.advertisementContainer = (LinearLayout) Utils.findRequiredViewAsType(view, R.id.advertisement_content_container, "field 'advertisementContainer'", LinearLayout.class);
        fragment.advertisement = (AdvertisementView) Utils.findRequiredViewAsType(view, R.id.advertisement_content, "field 'advertisement'", AdvertisementView.class);
        fragment.tagsContainer = (LinearLayout) Utils.findRequiredViewAsType(view, R.id.news_tags_container, "field 'tagsContainer'", LinearLayout.class);
        fragment.tagsList = (BaseRecyclerView) Utils.findRequiredViewAsType(view, R.id.news_tags, "field 'tagsList'", BaseRecyclerView.class);
        fragment.moreNewsContainer = (MaterialCardView) Utils.findRequiredViewAsType(view, R.id.article_more_news_container, "field 'moreNewsContainer'", MaterialCardView.class);
        // The field name is written as it is declared on the fragment, and renaming either side
        // breaks this assignment at compile time.
        fragment.moewArticleRecycler = (BaseRecyclerView) Utils.findRequiredViewAsType(view, R.id.article_more_article_recycler, "field 'moewArticleRecycler'", BaseRecyclerView.class);
        // The back and share buttons have a handler but no fragment field, so they are found
        // uncast and kept only so unbind can clear their listeners.
        View view3 = Utils.findRequiredView(view, R.id.article_back_button, "method 'backButton'");
        this.backButtonView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // The clicked view is not passed on; backButton takes no arguments.
                fragment.backButton();
            }
        });
        View view4 = Utils.findRequiredView(view, R.id.article_share_button, "method 'shareButton'");
        this.shareButtonView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                fragment.shareButton();
            }
        });
    }

    /**
     * Sets each listener from the constructor to null, so the views no longer hold the anonymous
     * listeners that capture the fragment. Calling it again just sets null again.
     */
    @Override
    public void unbind() {
        columnView.setOnClickListener(null);
        backButtonView.setOnClickListener(null);
        shareButtonView.setOnClickListener(null);
    }
}

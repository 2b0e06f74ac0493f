/*
 * Binds a news list fragment to its layout. Required views are looked up by id, cast and written
 * to the fragment's fields, and two of them get click handlers: the paging card calls
 * requireNextPage and the clear-filter card calls clearFilters. Their uncast views are kept here
 * so unbind can clear the listeners, which is all unbind does.
 */
package hu.ng.koponyeg.fragment.activity_index.news;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hu.ng.koponyeg.R;
import hu.ng.koponyeg.view.other.recyclerview.BaseRecyclerView;
import hu.ng.koponyeg.view.other.scrollview.nested._base.BaseNestedScrollView;

public final class NewsListFragment_ViewBinding implements Unbinder {
    /**
     * Only the constructor sets these views, and unbind reads them.
     */
    public View newsPagingView;
    public View clearFilterView;

    @UiThread
    public NewsListFragment_ViewBinding(final NewsListFragment fragment, View view) {
        // Each lookup throws IllegalStateException if the id is absent or the view's type differs
        // from the requested class; the quoted text only appears in that message.
        fragment.nestedScrollView = (BaseNestedScrollView) Utils.findRequiredViewAsType(view, R.id.base_nestedscrollview, "field 'nestedScrollView'", BaseNestedScrollView.class);
        fragment.newsColumns = (BaseRecyclerView) Utils.findRequiredViewAsType(view, R.id.news_columns, "field 'newsColumns'", BaseRecyclerView.class);
        fragment.newsArticlesParent = (LinearLayout) Utils.findRequiredViewAsType(view, R.id.news_articles_parent, "field 'newsArticlesParent'", LinearLayout.class);
        fragment.newsArticles = (BaseRecyclerView) Utils.findRequiredViewAsType(view, R.id.news_articles, "field 'newsArticles'", BaseRecyclerView.class);
        // The paging card is needed both as a field and as a click source, so it is found as a
        // plain View first and then cast for the field.
        View view2 = Utils.findRequiredView(view, R.id.news_pageing_button, "field 'newsPaging' and method 'requireNextPage'");
        fragment.newsPaging = (MaterialCardView) Utils.castView(view2, R.id.news_pageing_button, "field 'newsPaging'", MaterialCardView.class);
        this.newsPagingView = view2;
        // A tap that comes while the debounce from a previous click is still pending is ignored,
        // so it does not call requireNextPage again.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                fragment.requireNextPage();
            }
        });
        // errorParent is typed only as ViewGroup, so any container type under this id satisfies
        // the cast.
        fragment.errorParent = (ViewGroup) Utils.findRequiredViewAsType(view, R.id.base_missing_content_container, "field 'errorParent'", ViewGroup.class);
        fragment.errorTitle = (MaterialTextView) Utils.findRequiredViewAsType(view, R.id.news_error_title, "field 'errorTitle'", MaterialTextView.class);
        fragment.errorSubTitle = (MaterialTextView) Utils.findRequiredViewAsType(view, R.id.news_error_subtitle, "field 'errorSubTitle'", MaterialTextView.class);
        fragment.loadingContainer = (LinearLayout) Utils.findRequiredViewAsType(view, R.id.news_list_loading_container, "field 'loadingContainer'", LinearLayout.class);
        View view3 = Utils.findRequiredView(view, R.id.news_list_clear_filter, "field 'clearFilter' and method 'clearFilters'");
        fragment.clearFilter = (MaterialCardView) Utils.castView(view3, R.id.news_list_clear_filter, "field 'clearFilter'", MaterialCardView.class);
        this.clearFilterView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                fragment.clearFilters();
            }
        });
        fragment.clearFilterTxt = (MaterialTextView) Utils.findRequiredViewAsType(view, R.id.news_list_clear_filter_txt, "field 'clearFilterTxt'", MaterialTextView.class);
    }

    @Override
    public void unbind() {
        // Without this the views would keep listeners that capture the fragment.
        newsPagingView.setOnClickListener(null);
        clearFilterView.setOnClickListener(null);
    }
}

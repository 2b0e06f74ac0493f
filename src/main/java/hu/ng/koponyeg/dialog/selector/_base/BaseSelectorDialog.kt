/*
 * Base for selector dialogs. Its bound views are a data container holding a recycler view and a
 * fast scroller, plus a no-result label, and the show methods toggle these so only one of the two
 * is visible at a time.
 */
package hu.ng.koponyeg.dialog.selector._base

import android.view.View
import android.widget.FrameLayout

import butterknife.BindView

import com.google.android.material.textview.MaterialTextView

import hu.ng.koponyeg.R
import hu.ng.koponyeg.activity._framweork.BaseActivity
import hu.ng.koponyeg.view.other.CustomFastScroller
import hu.ng.koponyeg.view.other.recyclerview.BaseRecyclerView

import app.dialog.content.ContentDialog

abstract class BaseSelectorDialog : ContentDialog<BaseActivity>() {

    @BindView(R.id.dialog_selector_data_content) lateinit var dataContent : FrameLayout

    @BindView(R.id.dialog_selector_no_result) lateinit var noResult : MaterialTextView

    @BindView(R.id.base_recyclerview) lateinit var recyclerView: BaseRecyclerView

    @BindView(R.id.base_fastscroller) lateinit var fastScroller: CustomFastScroller

    fun showEmpty(){
        showNoResult()
    }

    fun showData() {
        // INVISIBLE rather than GONE keeps the hidden view's layout space, so switching between
        // the states does not resize the dialog.
        dataContent.visibility = View.VISIBLE
        noResult.visibility = View.INVISIBLE
    }

    fun showNoResult(){
        dataContent.visibility = View.INVISIBLE
        noResult.visibility = View.VISIBLE
    }
}

/*
 * Wires a tutorial pager fragment to its layout. It assigns the root, indicator, description,
 * content container and navigation views to fields, and turns the back and next containers into
 * click targets that call the fragment's moveBack and moveNext. Clicks go through debouncing
 * listeners, which drop a repeat click that arrives before the previous one has been handled.
 */
package hu.ng.koponyeg.fragment.activity_index.help.tutorial;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textview.MaterialTextView;

import hu.ng.koponyeg.R;
import hu.ng.koponyeg.view.app.CustomIndicator;

public final class TutorialParentFragment_ViewBinding implements Unbinder {
  /**
   * Holds the next container only for its click listener; no fragment field points to this view.
   */
  public View nextContainerView;

  public View backContainerView;

  @UiThread
  public TutorialParentFragment_ViewBinding(final TutorialParentFragment target, View source) {
    View view;
    target.root = Utils.findRequiredViewAsType(source, R.id.base_page_content, "field 'root'", RelativeLayout.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.tutorial_indicator, "field 'indicator'", CustomIndicator.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.tutorial_description, "field 'description'", TextView.class);
    // Looked up once and used twice: it is cast to LinearLayout for the backContainer field, and
    // it is given the click listener.
    view = Utils.findRequiredView(source, R.id.tutorial_parent_back_container, "field 'backContainer' and method 'moveBack'");
    target.backContainer = Utils.castView(view, R.id.tutorial_parent_back_container, "field 'backContainer'", LinearLayout.class);
    backContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.moveBack();
      }
    });
    target.tutorialContentContainer = Utils.findRequiredViewAsType(source, R.id.tutorial_content_container, "field 'tutorialContentContainer'", LinearLayout.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.tutorial_parent_back, "field 'back'", AppCompatImageView.class);
    target.next = Utils.findRequiredViewAsType(source, R.id.tutorial_parent_next, "field 'next'", MaterialTextView.class);
    view = Utils.findRequiredView(source, R.id.tutorial_parent_next_container, "method 'moveNext'");
    nextContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // moveNext receives the clicked view, while moveBack takes no argument.
        target.moveNext(clicked);
      }
    });
  }

  @Override
  public void unbind() {
  }
}

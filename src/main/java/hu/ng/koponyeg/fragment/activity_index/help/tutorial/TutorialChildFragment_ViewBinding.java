/*
 * Binds the tutorial page's single image to the fragment's img field, and throws during binding if
 * the layout lacks that id or the view is not an AppCompatImageView.
 */
package hu.ng.koponyeg.fragment.activity_index.help.tutorial;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hu.ng.koponyeg.R;

public final class TutorialChildFragment_ViewBinding implements Unbinder {
  @UiThread
  public TutorialChildFragment_ViewBinding(TutorialChildFragment target, View source) {
    target.img = Utils.findRequiredViewAsType(source, R.id.tutorial_child_image, "field 'img'", AppCompatImageView.class);
  }

  @Override
  public void unbind() {
  }
}

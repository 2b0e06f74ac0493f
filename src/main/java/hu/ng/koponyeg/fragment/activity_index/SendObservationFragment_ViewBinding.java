/*
 * Binds the send-observation form's views onto a SendObservationFragment and routes two taps to
 * it: the photo-drop image calls dropPhoto with the tapped view, and the send view calls
 * sendObservation. Views are found under the supplied root, and an absent id or a wrong class
 * throws during construction. The two tapped views are kept in public fields so unbind can later
 * remove their listeners, which needs the constructor to have finished first.
 */
package hu.ng.koponyeg.fragment.activity_index;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;

import com.google.android.material.textview.MaterialTextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hu.ng.koponyeg.R;
import hu.ng.koponyeg.view.app.LoadingView;
import hu.ng.koponyeg.view.app.form.AppText;
import hu.ng.koponyeg.view.app.form.ChooserAppText;
import hu.ng.koponyeg.view.other.scrollview.nested._base.BaseNestedScrollView;
import hu.ng.koponyeg.view.other.swiperefresh.BaseSwipeRefreshLayout;

public final class SendObservationFragment_ViewBinding implements Unbinder {
  /**
   * Held only so unbind can reach the view whose listener was set; that listener captures target,
   * so clearing it drops the view's reference to the fragment.
   */
  public View photoDropView;

  public View sendObservationView;

  @UiThread
  public SendObservationFragment_ViewBinding(final SendObservationFragment target, View source) {
    View view;
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.base_swipe_refresh_layout, "field 'refreshLayout'", BaseSwipeRefreshLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.base_nestedscrollview, "field 'scrollView'", BaseNestedScrollView.class);
    target.ownPlace = Utils.findRequiredViewAsType(source, R.id.send_observation_own_place, "field 'ownPlace'", AppText.class);
    target.currentWeather = Utils.findRequiredViewAsType(source, R.id.send_observation_answ_curr_weather, "field 'currentWeather'", ChooserAppText.class);
    target.currentTemperature = Utils.findRequiredViewAsType(source, R.id.send_observation_answ_curr_temperature, "field 'currentTemperature'", ChooserAppText.class);
    target.currentWindSpeed = Utils.findRequiredViewAsType(source, R.id.send_observation_answ_curr_wind_speed, "field 'currentWindSpeed'", ChooserAppText.class);
    target.cameraContainer = Utils.findRequiredViewAsType(source, R.id.send_observation_camera_container, "field 'cameraContainer'", FrameLayout.class);
    target.choosePhoto = Utils.findRequiredViewAsType(source, R.id.send_observation_choose, "field 'choosePhoto'", AppCompatImageView.class);
    // Looked up once as a plain View and then cast, because the same object is both the photoDrop
    // field and the click source; the message names both uses so a missing id reports each.
    view = Utils.findRequiredView(source, R.id.send_observation_photo_drop, "field 'photoDrop' and method 'dropPhoto'");
    target.photoDrop = Utils.castView(view, R.id.send_observation_photo_drop, "field 'photoDrop'", AppCompatImageView.class);
    photoDropView = view;
    // DebouncingOnClickListener ignores a second click that arrives before the main thread
    // re-enables clicks, so a quick double tap calls dropPhoto once; the view passed on is the one
    // tapped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        target.dropPhoto(source);
      }
    });
    target.selectedImage = Utils.findRequiredViewAsType(source, R.id.send_observation_selected_photo, "field 'selectedImage'", AppCompatImageView.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loading_container, "field 'loadingView'", LoadingView.class);
    target.gameContainer = Utils.findRequiredViewAsType(source, R.id.send_observation_game_container, "field 'gameContainer'", LinearLayout.class);
    target.gameCheck = Utils.findRequiredViewAsType(source, R.id.send_observation_game_checkbox, "field 'gameCheck'", AppCompatCheckBox.class);
    target.gameTerms = Utils.findRequiredViewAsType(source, R.id.send_observation_game_terms_txt, "field 'gameTerms'", MaterialTextView.class);
    // The send view is not stored on the fragment; only its listener is wired, and the local view
    // variable is reused after photoDrop.
    view = Utils.findRequiredView(source, R.id.send_observation_immediately, "method 'sendObservation'");
    sendObservationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        target.sendObservation();
      }
    });
  }

  /**
   * Detaches both click listeners but leaves every fragment field bound; call it only after the
   * constructor has completed.
   */
  @Override
  public void unbind() {
    photoDropView.setOnClickListener(null);
    sendObservationView.setOnClickListener(null);
  }
}

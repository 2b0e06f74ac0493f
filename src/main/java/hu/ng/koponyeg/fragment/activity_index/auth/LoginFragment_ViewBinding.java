/*
 * Binds the login screen's views onto a LoginFragment and routes three taps: the facebook card to
 * facebookLogin, the normal login view to normalLogin and the register container to register. The
 * tapped views are kept in fields so unbind can remove their listeners. A missing id or a wrong
 * view class throws during construction.
 */
package hu.ng.koponyeg.fragment.activity_index.auth;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;

import com.google.android.material.textview.MaterialTextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hu.ng.koponyeg.R;
import hu.ng.koponyeg.view.app.LoadingView;
import hu.ng.koponyeg.view.app.form.AppText;

public final class LoginFragment_ViewBinding implements Unbinder {
  public View facebookLoginView;

  public View normalLoginView;

  public View registerContainerView;

  @UiThread
  public LoginFragment_ViewBinding(final LoginFragment target, View source) {
    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.login_title, "field 'title'", MaterialTextView.class);
    target.email = Utils.findRequiredViewAsType(source, R.id.login_email, "field 'email'", AppText.class);
    target.password = Utils.findRequiredViewAsType(source, R.id.login_password, "field 'password'", AppText.class);
    target.register = Utils.findRequiredViewAsType(source, R.id.login_register, "field 'register'", TextView.class);
    // Found once and cast to CardView, so the same object is both target.facebookLogin and the
    // click source.
    view = Utils.findRequiredView(source, R.id.login_type_facebook, "field 'facebookLogin' and method 'facebookLogin'");
    target.facebookLogin = Utils.castView(view, R.id.login_type_facebook, "field 'facebookLogin'", CardView.class);
    facebookLoginView = view;
    // Debounced, so a rapid double tap results in a single facebookLogin call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        target.facebookLogin();
      }
    });
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loading_container, "field 'loadingView'", LoadingView.class);
    view = Utils.findRequiredView(source, R.id.login_type_normal, "method 'normalLogin'");
    normalLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        target.normalLogin();
      }
    });
    // The click goes to the container rather than the register TextView bound above, so a tap
    // anywhere in the container calls register().
    view = Utils.findRequiredView(source, R.id.login_register_container, "method 'register'");
    registerContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        target.register();
      }
    });
  }

  /**
   * Clears all three listeners; email, password and the other fields stay bound.
   */
  @Override
  public void unbind() {
    facebookLoginView.setOnClickListener(null);
    normalLoginView.setOnClickListener(null);
    registerContainerView.setOnClickListener(null);
  }
}

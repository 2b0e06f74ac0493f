/*
 * Binds the registration screen onto a RegistrationFragment: form inputs, terms and newsletter
 * checkboxes, a form container and a success container with its welcome texts, and a loading view.
 * Five taps are routed to the fragment: the normal and facebook registration cards, the newsletter
 * and terms containers, and the login-now view in the success part. Each tapped view is kept in a
 * field so unbind can remove its listener, and any missing id or wrong view class throws during
 * construction.
 */
package hu.ng.koponyeg.fragment.activity_index.auth;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hu.ng.koponyeg.R;
import hu.ng.koponyeg.view.app.LoadingView;
import hu.ng.koponyeg.view.app.form.AppText;

public final class RegistrationFragment_ViewBinding implements Unbinder {
  /**
   * Five fields, one for each click listener set below, kept only so unbind can reach them.
   */
  public View newsletterContainerView;

  public View acceptTermsContainerView;

  public View loginNowView;

  public View normalRegisterView;

  public View facebookRegisterView;

  @UiThread
  public RegistrationFragment_ViewBinding(final RegistrationFragment target, View source) {
    View view;
    target.email = Utils.findRequiredViewAsType(source, R.id.register_email, "field 'email'", AppText.class);
    target.username = Utils.findRequiredViewAsType(source, R.id.register_username, "field 'username'", AppText.class);
    target.password = Utils.findRequiredViewAsType(source, R.id.register_password, "field 'password'", AppText.class);
    target.passwordAgain = Utils.findRequiredViewAsType(source, R.id.register_password_again, "field 'passwordAgain'", AppText.class);
    target.termsCheck = Utils.findRequiredViewAsType(source, R.id.register_accept_terms_check, "field 'termsCheck'", AppCompatCheckBox.class);
    target.termsTxt = Utils.findRequiredViewAsType(source, R.id.register_accept_terms_txt, "field 'termsTxt'", TextView.class);
    target.newsletterCheck = Utils.findRequiredViewAsType(source, R.id.register_newsletter_check, "field 'newsletterCheck'", AppCompatCheckBox.class);
    // Found once and then cast, so the same CardView serves as target.normalRegister and as the
    // click source; the facebook card below follows the same pattern.
    view = Utils.findRequiredView(source, R.id.register_type_normal, "field 'normalRegister' and method 'normalRegister'");
    target.normalRegister = Utils.castView(view, R.id.register_type_normal, "field 'normalRegister'", CardView.class);
    normalRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        target.normalRegister();
      }
    });
    view = Utils.findRequiredView(source, R.id.register_type_facebook, "field 'facebookRegister' and method 'facebookRegister'");
    target.facebookRegister = Utils.castView(view, R.id.register_type_facebook, "field 'facebookRegister'", CardView.class);
    facebookRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        target.facebookRegister();
      }
    });
    target.regSuccWelcome = Utils.findRequiredViewAsType(source, R.id.registration_success_welcome, "field 'regSuccWelcome'", TextView.class);
    target.regSuccWelcomeMessage = Utils.findRequiredViewAsType(source, R.id.registration_success_welcome_message, "field 'regSuccWelcomeMessage'", TextView.class);
    // Bound as plain View with no cast, so any view class under these ids is accepted; both are
    // still required.
    target.containerForm = Utils.findRequiredView(source, R.id.register_container_form, "field 'containerForm'");
    target.containerSuccess = Utils.findRequiredView(source, R.id.register_container_success, "field 'containerSuccess'");
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loading_container, "field 'loadingView'", LoadingView.class);
    // Taps anywhere on the newsletter container, not only on the checkbox, call toggleNewsletter;
    // the checkbox itself is bound separately as newsletterCheck.
    view = Utils.findRequiredView(source, R.id.register_newsletter_container, "method 'toggleNewsletter'");
    newsletterContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        target.toggleNewsletter();
      }
    });
    // The terms container works the same way, calling toggleTerms, with the checkbox bound as
    // termsCheck.
    view = Utils.findRequiredView(source, R.id.register_accept_terms_container, "method 'toggleTerms'");
    acceptTermsContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        target.toggleTerms();
      }
    });
    // loginNow is wired at bind time whichever container is showing; the binding never checks
    // visibility.
    view = Utils.findRequiredView(source, R.id.registration_success_perform_login, "method 'loginNow'");
    loginNowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        target.loginNow();
      }
    });
  }

  /**
   * Clears all five click listeners, in a different order from binding, which is harmless since
   * each listener is independent; call only after the constructor has completed.
   */
  @Override
  public void unbind() {
    newsletterContainerView.setOnClickListener(null);
    acceptTermsContainerView.setOnClickListener(null);
    loginNowView.setOnClickListener(null);
    normalRegisterView.setOnClickListener(null);
    facebookRegisterView.setOnClickListener(null);
  }
}

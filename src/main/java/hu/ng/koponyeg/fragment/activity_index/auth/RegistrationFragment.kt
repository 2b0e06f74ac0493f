/*
 * Shows a registration form that checks the email, username and both password fields in turn,
 * sends a register request and then swaps to a success panel. The terms checkbox controls the
 * register cards: they fade and gain or lose clickability through setViewEnabledAnimated and
 * AnimationEnabledListener. The request is kept in lastRequest so the success callback can greet
 * the user with the name and email that were submitted. currentState (1 is the form, 2 is success)
 * is written in saveState and read by restoreState before showState applies it. Facebook login
 * results reach the stored CallbackManager through onActivityResult.
 */
package hu.ng.koponyeg.fragment.activity_index.auth

import android.content.Intent
import android.os.Bundle
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.CompoundButton
import android.widget.TextView

import androidx.annotation.Keep
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.cardview.widget.CardView

import butterknife.BindView
import butterknife.OnClick

import com.facebook.CallbackManager

import hu.ng.koponyeg.R
import app.api.types.ApiEndpoint
import app.api.types.LegacyApiRequests
import app.api.types.ResultStatus
import app.api.callback.RegisterCallback
import app.checker.place.UserManager
import app.model.PageType as PageInfo
import app.ui.page.link.LinkedPageFragment
import app.bottombar.factory.TextUtil
import app.bottombar.factory.ViewAnimUtil
import app.platform.EmailValidator
import app.platform.KeyboardUtil
import app.form.watcher.MatchWatcher
import app.form.watcher.MinLengthWatcher
import app.form.watcher.NonEmptyWatcher
import app.form.watcher.ValidatingWatcher

import hu.ng.koponyeg.modul.koponyeg.FacebookManager
import hu.ng.koponyeg.modul.page.PageManager
import hu.ng.koponyeg.services.api.koponyeg.old_RequestManager
import hu.ng.koponyeg.services.api.koponyeg.request.NormalRegisterRequest
import hu.ng.koponyeg.services.api.koponyeg.response.items.user.RegisterResponse
import hu.ng.koponyeg.view.app.LoadingView
import hu.ng.koponyeg.view.app.form.AppText

class RegistrationFragment : LinkedPageFragment(), CompoundButton.OnCheckedChangeListener, RegisterCallback {

    @BindView(R.id.register_type_normal)
    lateinit var normalRegister: CardView
    @BindView(R.id.register_type_facebook)
    lateinit var facebookRegister: CardView
    @BindView(R.id.register_email)
    lateinit var email: AppText
    @BindView(R.id.register_username)
    lateinit var username: AppText
    @BindView(R.id.register_password)
    lateinit var password: AppText
    @BindView(R.id.register_password_again)
    lateinit var passwordAgain: AppText
    @BindView(R.id.register_accept_terms_check)
    lateinit var termsCheck: AppCompatCheckBox
    @BindView(R.id.register_newsletter_check)
    lateinit var newsletterCheck: AppCompatCheckBox
    @BindView(R.id.register_accept_terms_txt)
    lateinit var termsTxt: TextView
    @BindView(R.id.loading_container)
    lateinit var loadingView: LoadingView
    //Success
    @BindView(R.id.registration_success_welcome)
    lateinit var regSuccWelcome: TextView
    @BindView(R.id.registration_success_welcome_message)
    lateinit var regSuccWelcomeMessage: TextView

    @BindView(R.id.register_container_form)
    lateinit var containerForm: View
    @BindView(R.id.register_container_success)
    lateinit var containerSuccess: View

    /**
     * The newsletter box starts checked; the terms box keeps its layout default.
     */
    private val NEWSLETTER_DEFAULT_SELECTED = true
    /**
     * Full opacity for enabled register cards, and 0.4 for disabled ones, applied in
     * setViewEnabledAnimated.
     */
    private val ENABLED_ALPHA = 1.0f
    private val DISABLED_ALPHA = 0.4f
    private val BUNDLE_KEY_STATE = "BUNDLE_KEY_STATE"
    private val BUNDLE_TAG_EMAIL = "BUNDLE_TAG_EMAIL"

    /**
     * 1 shows the form container and 2 shows the success container; other values are stored but
     * change no visibility.
     */
    private var currentState = 1
    /**
     * True until the first updateRegisterButtons call, so the initial alpha is applied with zero
     * duration instead of a visible fade.
     */
    private var firstState = true
    private var facebookCallback: CallbackManager? = null

    /**
     * Kept after sending so onRegister can show the submitted name and email.
     */
    private var lastRequest: NormalRegisterRequest? = null
    /**
     * The MatchWatcher from the last mismatch; normalRegister removes it from both password fields
     * before checking again.
     */
    private var matcher: TextWatcher? = null

    companion object : PageManager.Binder<RegistrationFragment> {

        @JvmField
        val MIN_PASSWORD_LENGTH = 6

        @JvmStatic
        @Keep
        override fun enableToStart(): Void? = null

        @JvmStatic
        @Keep
        override fun newInstance(data: Array<Any>): RegistrationFragment {
            val f = RegistrationFragment()
            val b = Bundle()
            val items = data.asList()
            items.firstOrNull { PageInfo::class == it::class }
                    ?.also { b.putSerializable(f.EXTRA_LINK_TO, it as PageInfo) }
            items.firstOrNull { String::class == it::class }
                    ?.also { b.putSerializable(f.BUNDLE_TAG_EMAIL, it as String) }

            f.arguments = b
            return f
        }
    }

    override fun createContentView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            ownBundle: Bundle?,
            mainBundle: Bundle?
    ): View {
        // The layout is inflated before the superclass call, and the bound views are only touched
        // after both.
        val view = inflateView(R.layout.fragment_registration, container)
        super.createContentView(inflater, container, ownBundle, mainBundle)
        UserManager.dispatch(this)

        // The terms text is colored with the accent color, and then two resource-named parts get
        // click spans, one for terms and one for privacy. The spans are added to `terms` before it
        // is set on termsTxt. The `!!` throws if formatColoredHtml returns null.
        val terms = TextUtil.formatColoredHtml(
                termsTxt,
                getString(R.string.register_terms), getAccentColor(),
                false
        )!!
        TextUtil.applySpanByResource(
                terms, R.string.register_terms_clickable_part_01,
                TermsClickListener()
        )
        TextUtil.applySpanByResource(
                terms, R.string.register_terms_clickable_part_02,
                PrivacyClickListener()
        )
        TextUtil.enableLinkMovement(termsTxt)
        TextUtil.setSpannableText(termsTxt, terms)
        termsCheck.setOnCheckedChangeListener(this)
        // The listener is detached while the default is set, so setting it does not trigger
        // onCheckedChanged; it is then attached again.
        newsletterCheck.setOnCheckedChangeListener(null)
        newsletterCheck.setChecked(NEWSLETTER_DEFAULT_SELECTED)
        newsletterCheck.setOnCheckedChangeListener(this)

        passwordAgain.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(view: TextView, actionId: Int, event: KeyEvent?): Boolean {
                // Reacts to the keyboard Done action or to an Enter key event. Registration runs
                // only when the terms box is checked. The event is reported as handled even when
                // nothing is sent, so the keyboard still closes.
                if (actionId == EditorInfo.IME_ACTION_DONE
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)
                ) {
                    KeyboardUtil.hideKeyboard(view)
                    // A hardware Enter registers only on key-down; its key-up is consumed.
                    if (termsCheck.isChecked() && (event == null || event.action == KeyEvent.ACTION_DOWN)) {
                        normalRegister()
                    }
                    return true
                }
                return false
            }
        })

        ViewAnimUtil.animateHolderIds(
                this,
                R.id.register_type_normal, R.id.register_type_facebook,
                R.id.registration_success_perform_login
        )

        // Runs while firstState is true, so the cards take their starting alpha without a fade.
        updateRegisterButtons()

        // The state is restored before showState, so a recreated fragment reopens on the success
        // panel if that was the last state.
        restoreState(ownBundle)
        showState(currentState)

        //Restore state
        (getArgument(BUNDLE_TAG_EMAIL) as String?)
                ?.takeIf { "" != it }
                ?.also {
                    email.setText(it)
                    consumeArgument(BUNDLE_TAG_EMAIL)
                }

        facebookRegister.setVisibility(View.GONE)
        return view
    }

    public override fun saveState(ownBundle: Bundle, mainBundle: Bundle) {
        super.saveState(ownBundle, mainBundle)
        // Saves the form or success state so restoreState can find it in the bundle.
        ownBundle.putInt(BUNDLE_KEY_STATE, currentState)
    }

    fun restoreState(savedInstanceState: Bundle?) {
        // Priority: a state passed in the arguments, then the saved bundle, then 1. With no
        // argument and a saved value of 2, the success panel is shown.
        currentState = (getArgument(BUNDLE_KEY_STATE) as Int?)
                ?.toInt() ?: if (savedInstanceState != null
                && savedInstanceState!!.containsKey(BUNDLE_KEY_STATE)
        ) getBundleValue<Number>(savedInstanceState!!, BUNDLE_KEY_STATE)!!.toInt()
        else 1
    }

    fun showState(newState: Int) {
        when (newState) {
            1 -> {
                containerForm.setVisibility(View.VISIBLE)
                containerSuccess.setVisibility(View.GONE)
            }
            2 -> {
                containerForm.setVisibility(View.GONE)
                containerSuccess.setVisibility(View.VISIBLE)
            }
        }
        currentState = newState
    }

    @OnClick
    fun normalRegister() {
        // Fields are checked in order: email, username, password, repeated password, then whether
        // they match. The first failure shows an error, adds a watcher for that field and returns,
        // so later fields are not checked on this attempt.
        val email = email.getText()
        if (email.length == 0) {
            this.email.setErrorTextRes(R.string.required_field)
            NonEmptyWatcher(this.email)
            return
        } else if (!EmailValidator.isValidEmail(email)) {
            this.email.setErrorTextRes(R.string.requred_email_format)
            ValidatingWatcher(this.email)
            return
        } else {
            this.email.clearError()
        }

        val name = username.getText()
        if (name.length == 0) {
            username.setErrorTextRes(R.string.required_field)
            NonEmptyWatcher(username)
            return
        } else {
            username.clearError()
        }

        val password = password.getText()
        if (password.length == 0) {
            this.password.setErrorTextRes(R.string.required_field)
            NonEmptyWatcher(this.password)
            return
        } else if (password.length < MIN_PASSWORD_LENGTH) {
            this.password.setErrorText(
                    getResources().getString(
                            R.string.password_min_char_required,
                            MIN_PASSWORD_LENGTH.toString()
                    )
            )
            MinLengthWatcher(this.password, MIN_PASSWORD_LENGTH)
            return
        } else {
            this.password.clearError()
        }
        val passwordCheck = passwordAgain.getText()
        if (passwordCheck.length == 0) {
            this.passwordAgain.setErrorTextRes(R.string.required_field)
            NonEmptyWatcher(this.passwordAgain)
            return
        } else if (passwordCheck.length < MIN_PASSWORD_LENGTH) {
            this.passwordAgain.setErrorText(
                    getResources().getString(
                            R.string.password_min_char_required,
                            MIN_PASSWORD_LENGTH.toString()
                    )
            )
            MinLengthWatcher(this.passwordAgain, MIN_PASSWORD_LENGTH)
            return
        } else {
            this.passwordAgain.clearError()
        }

        // The watcher from an earlier mismatch is dropped from both fields, so repeated attempts
        // do not stack watchers.
        matcher?.also {
            this.password.removeTextWatcher(it)
            this.passwordAgain.removeTextWatcher(matcher)
            matcher = null
        }

        // On a mismatch the error goes on the repeated field, and a MatchWatcher compares it with
        // the first field; the new watcher is kept in matcher for later removal.
        if (passwordCheck != password) {
            //Highlight second
            this.password.clearError()
            this.passwordAgain.setErrorTextRes(R.string.change_password_new_passwords_not_matched_to_up)
            matcher = MatchWatcher(this.passwordAgain, this.password)
            return
        } else if (password != passwordCheck) {
            //Highlight first
            this.passwordAgain.clearError()
            this.password.setErrorTextRes(R.string.change_password_new_passwords_not_matched_to_down)
            matcher = MatchWatcher(this.password, this.passwordAgain)
            return
        } else {
            //Matching passwords
            this.password.clearError()
            this.passwordAgain.clearError()
        }


        // Only reached when every check passes; the newsletter choice is sent along with the
        // credentials.
        val req = NormalRegisterRequest()
        req.email = email
        req.name = name
        req.password = password
        req.passwordConfirmation = passwordCheck
        req.newsletter = this.newsletterCheck.isChecked()
        LegacyApiRequests.getInstance()
                .normalRegister(req)
                .also {
                    // The request is tied to this fragment with the ON_STOP cancel event before it
                    // runs.
                    it.withOwnerAndEvent(this, hu.ng.koponyeg.services.api.koponyeg.old_RequestManager.CancelEvent.ON_STOP)
                    it.execute()
                }

        lastRequest = req

    }

    override fun onError2(
            type: ApiEndpoint,
            state: Int,
            additional: Array<Any>
    ) {
        // For the normal and Facebook register endpoints, state 1 shows the in-progress text with
        // a true flag, and state 5 shows the loading text with false. Other states and endpoints
        // change nothing.
        when (type) {
            ApiEndpoint.NORMAL_REGISTER, ApiEndpoint.FACEBOOK_REGISTER -> {
                when (state) {
                    1 -> loadingView.setTextResAndState(R.string.register_in_progress, true)
                    5 -> loadingView.setTextResAndState(R.string.loading_v2, false)
                }
            }
            else -> { }
        }
    }

    override fun onRegister(type: Int, result: ResultStatus, response: RegisterResponse?) {
        // On success the greeting is built from lastRequest. If it is null, both values are null
        // and the generic welcome texts are used. The panel then switches to success, the form is
        // cleared and the loading view is updated after 300 ms. Errors update the loading view
        // after 400 ms; other results are ignored.
        when (result) {
            ResultStatus.SUCCESS -> {
                showSuccessMessages(lastRequest?.name, lastRequest?.email)

                showState(2)
                clearFormErrors()
                loadingView.setTextResAndStateDelayed(R.string.register_success, false, 300)
            }
            ResultStatus.ERROR -> {
                loadingView.setTextResAndStateDelayed(R.string.register_error_in_progress, false, 400)
            }
            else -> { }
        }
    }

    fun showSuccessMessages(name: String?, email: String?) {
        //Welcome name: email
        if (name.isNullOrEmpty()){
            regSuccWelcome.setText(R.string.welcome)
        } else {
            TextUtil.formatColoredHtml(regSuccWelcome, getString(R.string.profile_welcome_with_name), getAccentColor(), true, name)
        }

        if (email.isNullOrEmpty()) {
            regSuccWelcomeMessage.setText(R.string.register_success_description_without_email)
        } else {
            TextUtil.formatColoredHtml(regSuccWelcomeMessage, getString(R.string.register_success_description), getAccentColor(), true, email)
        }

        // Requests a new layout and redraw after the message text changes.
        regSuccWelcomeMessage.forceLayout()
        regSuccWelcomeMessage.invalidate()
    }

    @OnClick
    fun facebookRegister() {
        // The returned CallbackManager is kept so onActivityResult can pass the login result to
        // it. Without a link target the default page is used.
        facebookCallback = FacebookManager.login(this, linkTo ?: PageManager.defaultPage)
    }

    @OnClick
    fun loginNow() {
        // Passes the current link target on, so login can continue to the same page.
        PageManager.dispatchPageInfo(PageInfo.LOGIN, linkTo)
    }

    @OnClick
    fun toggleTerms() {
        termsCheck.toggle()
    }

    @OnClick
    fun toggleNewsletter() {
        newsletterCheck.toggle()
    }

    override fun onCheckedChanged(view: CompoundButton, checked: Boolean) {
        // Only the terms checkbox updates the register cards; newsletter changes are only read
        // when the request is built.
        when (view.getId()) {
            R.id.register_accept_terms_check -> updateRegisterButtons()
            else -> {}
        }
    }

    fun updateRegisterButtons() {
        // Both cards follow the terms box: checked means full alpha and clickable, unchecked means
        // 0.4 alpha and not clickable.
        if (termsCheck.isChecked()) {
            setViewEnabledAnimated(normalRegister, true)
            setViewEnabledAnimated(facebookRegister, true)
        } else {
            setViewEnabledAnimated(normalRegister, false)
            setViewEnabledAnimated(facebookRegister, false)
        }
        firstState = false
    }

    fun setViewEnabledAnimated(view: View, enabled: Boolean) {
        // The duration is 0 on the first call and 150 ms after that. The listener sets clickable
        // and focusable when the fade starts, so a card stops taking taps as soon as it begins to
        // dim.
        view.animate()
                .alpha(if (enabled) ENABLED_ALPHA else DISABLED_ALPHA)
                .setDuration(if (firstState) 0 else 150)
                .setListener(AnimationEnabledListener(view, enabled))
                .start()
    }

    fun clearFormErrors() {
        // Empties the email, username and password fields after a successful registration.
        email.clearText()
        username.clearText()
        password.clearText()
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results are forwarded only when a Facebook login was started in this fragment.
        facebookCallback?.also {
            it.onActivityResult(requestCode, resultCode, data)
        }
    }
}

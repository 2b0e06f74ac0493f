/*
 * Runs the login page: it checks the typed email and password and sends a normal login request, or
 * starts a Facebook login. Progress and results come back through onError2 and onLogin, which
 * update loadingView. A successful user-info reply with type 1 reconciles stored favorites and
 * then opens the destination page. The target page linkTo is read from the arguments built by
 * newInstance and can be replaced by onVarargsEvent. It picks both the title and where to go after
 * login.
 */
package hu.ng.koponyeg.fragment.activity_index.auth

import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.annotation.Keep
import androidx.cardview.widget.CardView
import butterknife.BindView
import butterknife.OnClick
import com.google.android.material.textview.MaterialTextView
import com.facebook.CallbackManager
import hu.ng.koponyeg.R
import app.core.event.BuildConfig
import app.checker.place.FavoritesManager
import app.checker.place.UserManager
import hu.ng.koponyeg.dialog.FavoriteConflictDialog
import app.model.PageType as PageInfo
import hu.ng.koponyeg.modul.koponyeg.FacebookManager
import hu.ng.koponyeg.modul.page.PageManager
import app.api.types.ApiEndpoint
import app.api.types.LegacyApiRequests
import app.api.types.ResultStatus
import app.api.callback.LoginCallback
import app.api.callback.UserInfoCallback
import hu.ng.koponyeg.services.api.koponyeg.request.NormalLoginRequest
import hu.ng.koponyeg.services.api.koponyeg.response.items.user.LoginResponse
import hu.ng.koponyeg.services.api.koponyeg.response.items.user.attributes.UserInfoAttributes
import hu.ng.koponyeg.services.api.koponyeg.response.items.user.attributes.UserMeAttribute
import app.ui.page.link.LinkedPageFragment
import app.util2.hasSameElements
import app.platform.EmailValidator
import app.platform.KeyboardUtil
import app.platform.NetworkChecker
import app.bottombar.factory.TextUtil
import app.bottombar.factory.ViewAnimUtil
import hu.ng.koponyeg.view.app.LoadingView
import hu.ng.koponyeg.view.app.form.AppText
import app.form.watcher.MinLengthWatcher
import app.form.watcher.NonEmptyWatcher
import app.form.watcher.ValidatingWatcher
import java.io.Serializable

/**
 * Receives login and user-info results through the two callback interfaces. While its view is
 * created, it hands itself to UserManager.dispatch.
 */
class LoginFragment : LinkedPageFragment(), LoginCallback, UserInfoCallback {


    /////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    /// inner
    @BindView(R.id.fragment_title)
    internal lateinit var title: MaterialTextView
    /**
     * The typed email is checked in normalLogin and passed on to the registration and
     * forgot-password pages.
     */
    @BindView(R.id.login_type_normal)
    internal lateinit var email: AppText
    @BindView(R.id.login_type_normal_loading)
    internal lateinit var loadingView: LoadingView
    @BindView(R.id.login_normal_password)
    internal lateinit var password: AppText
    @BindView(R.id.login_goto_register)
    internal lateinit var register: TextView
    @BindView(R.id.login_facebook)
    internal lateinit var facebookLogin: CardView
    /**
     * Stays null until facebookLogin runs. onActivityResult forwards results only once it is set.
     */
    private var facebookCallback: CallbackManager? = null

    /////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    /// own method
    private fun updateTitle() {
        // The bound title view exists only while attached, and onVarargsEvent can call this at any
        // time.
        if (!isAdded) return
        // PROFILE and PROFILE_EDITOR share one title. A null linkTo and every page not listed get
        // the base title.
        val type = linkTo
        if (type == null) {
            title.setText(R.string.login_title_to_base)
        } else when (type) {
            PageInfo.PROFILE -> title.setText(R.string.login_title_to_profile)
            PageInfo.PROFILE_EDITOR -> title.setText(R.string.login_title_to_profile)
            PageInfo.SEND_OBSERVATION -> title.setText(R.string.login_title_to_send_observation)
            PageInfo.PROFILE_PLACE_EDITOR -> title.setText(R.string.login_title_to_place_editor)
            else -> title.setText(R.string.login_title_to_base)
        }
    }


    @OnClick(R.id.login_goto_register)
    fun register() {
        // Forwards both the current linkTo and the typed email.
        PageManager.dispatchPageInfo(PageInfo.REGISTRATION, linkTo, email.text)
    }

    private fun openForgotPassword() {
        // Passes only the email; the target page is not forwarded.
        PageManager.dispatchPageInfo(PageInfo.PROFILE_FORGOT_PASSWORD, email.text)
    }
    /////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    /// FRAGMENT
    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, ownBundle: Bundle?, mainBundle: Bundle?): View {
        val view = inflateView(R.layout.fragment_login, container)
        // The layout is inflated before the base setup, and the title is set only after it, so
        // updateTitle reads linkTo as the base call leaves it.
        super.createContentView(inflater, container, ownBundle, mainBundle)
        UserManager.dispatch(this)
        updateTitle()

        return view
    }


    override fun onContentInflated(rootView: ViewGroup?, container: ViewGroup?) {
        super.onContentInflated(rootView, container)
        ViewAnimUtil.animateHolderIds(this, R.id.login_type_normal, R.id.login_type_facebook)
        TextUtil.formatColoredHtml(register, getString(R.string.login_register), getAccentColor(), true)
        // Handles both the IME Done action and a hardware Enter key.
        password.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE || event != null && event.keyCode == KeyEvent.KEYCODE_ENTER) {
                // A hardware Enter logs in only on key-down; its key-up is consumed.
                if (event == null || event.action == KeyEvent.ACTION_DOWN) {
                    KeyboardUtil.hideKeyboard(v)
                    // doLogin
                    normalLogin()
                }
                // Returns true for every Done or Enter event, including the ignored key-up, so no
                // default handling follows.
                return@setOnEditorActionListener true
            }
            // Any other editor action is left to the default handling.
            return@setOnEditorActionListener false
        }
        // The action label on the password field opens the forgot-password page.
        password.setActionLabelClickListener(View.OnClickListener { openForgotPassword() })
        //// facebook
        FacebookManager.initialize(context!!.applicationContext as Application)
        facebookLogin.visibility = View.VISIBLE
        // The final visibility depends only on this check: GONE when isReleaseEnabled() returns
        // true, VISIBLE otherwise.
        if (BuildConfig.isReleaseEnabled()) {
            facebookLogin.visibility = View.GONE
        } else {
            facebookLogin.visibility = View.VISIBLE
        }

    }

    override fun onVarargsEvent(selectedPageInfo: PageInfo?, lastPageInfo: PageInfo?, state: Int, vararg data: Any?) {
        super.onVarargsEvent(selectedPageInfo, lastPageInfo, state, data)
        if (PageInfo.LOGIN == selectedPageInfo) {

            // Takes the first element whose runtime class is exactly PageInfo and skips nulls. For
            // example, data ("x", PageInfo.PROFILE) sets linkTo to PROFILE and the profile title.
            // With no match, both stay unchanged.
            val linkedPageInfo = data.firstOrNull { it?.javaClass == PageInfo::class.java }
            if (linkedPageInfo == null) return

            linkTo = linkedPageInfo as PageInfo
            updateTitle()
        }
    }


    /////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    /// API
    @OnClick(value = [R.id.login_normal_action])
    fun normalLogin() {
        // Checks run in order: email empty, email format, password empty, password length. Each
        // stops at the first failure, shows its error and attaches a watcher to that field. With
        // both fields empty, only the email error appears. An error is cleared only after the
        // field passes all of its checks.
        val email = this.email.text
        if (email.length == 0) {
            this.email.setErrorText(resources.getString(R.string.required_field))
            NonEmptyWatcher(this.email)
            return
        }
        if (!EmailValidator.isValidEmail(email)) {
            this.email.setErrorText(resources.getString(R.string.requred_email_format))
            ValidatingWatcher(this.email)
            return
        } else {
            this.email.clearError()
        }
        val password = this.password.text
        if (password.length == 0) {
            this.password.setErrorText(resources.getString(R.string.required_field))
            NonEmptyWatcher(this.password)
            return
        }
        // Uses the same minimum length as registration, and the error message quotes that number.
        if (password.length < RegistrationFragment.MIN_PASSWORD_LENGTH) {
            this.password.setErrorText(resources.getString(R.string.password_min_char_required, RegistrationFragment.MIN_PASSWORD_LENGTH.toString()))
            MinLengthWatcher(this.password, RegistrationFragment.MIN_PASSWORD_LENGTH)
            return
        } else {
            this.password.clearError()
        }
        val request = NormalLoginRequest()
        request.email = email
        request.password = password
        // The request carries linkTo and has this fragment as owner, so the results come back to
        // the callbacks below.
        val requestBuilder = LegacyApiRequests.getInstance().normalLogin(request, linkTo)
        requestBuilder.withOwner(this)
        requestBuilder.executeMode(2)
    }

    @OnClick
    fun facebookLogin() {
        if (!NetworkChecker.isOnline()) {
            showInfo(R.string.no_internet_connection)
        }
        // The returned callback manager is kept for onActivityResult. With no linkTo, the
        // destination is PageManager.defaultPage.
        facebookCallback = FacebookManager.login(this, linkTo ?: PageManager.defaultPage)
    }


    override fun onError2(apiType: ApiEndpoint, state: Int, payload: Array<Any>?) {
        // Only the normal and Facebook login endpoints are handled. State 1 shows the in-progress
        // text with flag true, state 5 shows the loading text with false, and other states change
        // nothing.
        if (ApiEndpoint.NORMAL_LOGIN != apiType && apiType !== ApiEndpoint.FACEBOOK_LOGIN) return
        when (state) {
            1 -> loadingView.setTextResAndState(R.string.login_in_progress, true)
            5 -> loadingView.setTextResAndState(R.string.loading_v2, false)
        }
    }

    override fun onLogin(type: Int, result: ResultStatus, response: LoginResponse?, linkTo: PageInfo?) {
        when (result) {
            // Success shows its message after 300 ms and an error after 500 ms. Other statuses
            // leave the loading view as it is.
            ResultStatus.SUCCESS -> loadingView.setTextResAndStateDelayed(R.string.login_succefully, false, 300)
            ResultStatus.ERROR -> loadingView.setTextResAndStateDelayed(R.string.login_error_in_process, false, 500)
            else -> {}
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Activity results go only to the Facebook callback manager, and only after a Facebook
        // login has started.
        if (facebookCallback != null) {
            facebookCallback!!.onActivityResult(requestCode, resultCode, data)
        }
    }


    override fun <A : UserInfoAttributes> onUserInfo(result: ResultStatus, type: Int, attr: A?, userID: Int, requestCode: Int, linkTo: PageInfo?) {
        // Only a SUCCESS with type 1 does anything. The favorites step needs the attributes to be
        // a UserMeAttribute, but navigation does not.
        if (ResultStatus.SUCCESS == result) {
            if (1 == type) {
                if (attr != null && attr is UserMeAttribute) {
                    // The conflict dialog goes on the activity's manager: showPage below removes
                    // this page, and its child manager with it, before the dialog is added.
                    val fragmentManager = parentFragmentManager
                    FavoritesManager.runWithRealmBlocking { instance, realm ->
                        if (attr.hasFavorites) {
                            val serverFavorites = attr.favoritePlaceIDs
                            // server and local favorites differ: let the user resolve the conflict
                            if (!hasSameElements(serverFavorites, instance.getPlaceIds(realm))) {
                            // The server ID list is passed wrapped in a one-element array.
                            FavoriteConflictDialog.newInstance(arrayOf(serverFavorites)).show(fragmentManager, "favorite_conflict")
                        } else {
                                instance.insertFavorites(realm, serverFavorites as List<Int>)
                            }
                        } else {
                            instance.syncFavorites(realm)
                        }
                    }
                }
            }
            if (1 == type) {
                // Navigates to the linkTo argument of this callback, not the field, and falls back
                // to the default page.
                PageManager.showPage(linkTo ?: PageManager.defaultPage)
            }
        }
    }
    /**
     * The companion acts as the PageManager binder that builds this page.
     */
    companion object : PageManager.Binder<LoginFragment>{

        @Keep
        @JvmStatic
        override fun newInstance(vararg data: Any?): LoginFragment {
            val fragment = LoginFragment()
            val bundle = Bundle()
            // Stores the first PageInfo argument under EXTRA_LINK_TO. first throws when no element
            // matches, and it!! throws on a null element reached before a match.
            bundle.putSerializable(fragment.EXTRA_LINK_TO, data.first{it!!::class == PageInfo::class} as Serializable)
            fragment.setArguments(bundle)
            return fragment
        }

        @Keep
        @JvmStatic
        override fun enableToStart(): Void? = null

    }

}

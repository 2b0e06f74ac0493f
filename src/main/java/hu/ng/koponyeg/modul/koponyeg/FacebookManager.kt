/*
 * Wraps the Facebook SDK for the app: it initializes the SDK, runs a login flow that hands back a
 * CallbackManager, logs out, and writes signing key hashes to the debug log. loginOrRegister
 * creates a CallbackManager, registers a LoginCallback with the shared LoginManager and starts the
 * login from the given fragment, so the caller must route results into the returned manager. On
 * success, LoginCallback attaches a LoginListener or RegisterListener to the LegacyApiRequests
 * singleton and, for logins, sends the access token and push sender type to facebookLogin2. Each
 * listener removes itself on a code 2 result, or on a code 5 error for its own endpoint, and logs
 * out of Facebook when the server status is ERROR.
 */
package hu.ng.koponyeg.modul.koponyeg

import android.app.Application
import android.content.pm.PackageManager
import android.util.Base64
import androidx.annotation.Keep
import app.api.types.ApiEndpoint
import app.api.types.LegacyApiRequests
import app.api.types.ResultStatus
import app.api.callback.RegisterCallback
import app.core.event.BuildConfig
import app.core.event.log.LogUtil
import app.model.PageType
import app.page.InteractiveFragment
import app.analytics.CrashReporter
import com.facebook.FacebookException
import com.facebook.Profile
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookSdk
import hu.ng.koponyeg.R
import hu.ng.koponyeg.core.AppCore
import hu.ng.koponyeg.exception.MissingFacebookAccessTokenException
import hu.ng.koponyeg.modul.push.register.PushRegisterModul
import hu.ng.koponyeg.services.api.koponyeg.request.FacebookRegisterRequest
import hu.ng.koponyeg.services.api.koponyeg.response.items.user.LoginResponse
import hu.ng.koponyeg.services.api.koponyeg.response.items.user.RegisterResponse
import java.security.MessageDigest

object FacebookManager {

    /**
     * The getter builds a new list on each read.
     */
    @get:Keep
    private val requiredAttributes: List<String>
        get() = listOf("email","user_birthday","user_gender")

    // Logs the Base64 encoded SHA hash of each signing certificate
    @Keep
    private fun logFacebookHash() {
        // Runs only when BuildConfig.isDisabled() returns true. runCatching sends a failed package
        // lookup or digest creation to CrashReporter instead of throwing.
        if (BuildConfig.isDisabled()) {
            runCatching {
                val info = AppCore.getInstance().packageManager
                    .getPackageInfo("hu.ng.koponyeg", PackageManager.GET_SIGNATURES)

                if (info != null) {
                    for (signature in info.signatures) {
                        // A new digest is created for each signature, so each logged hash covers
                        // exactly one certificate.
                        val md = MessageDigest.getInstance("SHA")
                        md.update(signature.toByteArray())

                        LogUtil.debug({ "KeyHash:" }, { Base64.encodeToString(md.digest(), Base64.DEFAULT) })
                    }
                }
            }.onFailure {
                CrashReporter.recordException(it)
            }
        }
    }

    /**
     * Login state comes only from the SDK's current Profile, not from any server session.
     */
    val isLoggedIn : Boolean
        get() = Profile.getCurrentProfile() != null

    /**
     * An already initialized SDK gets app event activation; otherwise the SDK is forced to fully
     * initialize. Key hashes are logged in both cases.
     */
    fun initialize(application: Application) {
        if (FacebookSdk.isInitialized()) {
            com.facebook.appevents.AppEventsLogger.activateApp(application)
        } else {
            LogUtil.info({"FacebookManager"},{"The sdk not initialised yet!"})
            FacebookSdk.fullyInitialize()
        }

        logFacebookHash()
    }

    /**
     * Same flow as registration, with isLogin set to true.
     */
    fun login(fragment: InteractiveFragment<*,*>,linkTo: PageType): CallbackManager = loginOrRegister(true,fragment,linkTo)

    /**
     * The returned CallbackManager is the same instance registered with the callback below, so results must
     * reach this one for LoginCallback to fire.
     */
    fun loginOrRegister(isLogin:Boolean,fragment: InteractiveFragment<*,*>,linkTo: PageType): CallbackManager {
        // Each call creates a new CallbackManager.
        val callbackManager = CallbackManager.Factory.create()

        LoginManager.getInstance().apply {
            // The callback is registered before logIn(fragment, null) so it is already in place when
            // the result arrives.
            registerCallback(callbackManager,LoginCallback(isLogin,linkTo,fragment))

            logIn(fragment, null)
        }

        return callbackManager
    }

    /**
     * Returns Unit when a profile existed and logOut() was called, and null when no profile was
     * present.
     */
    fun logOut(): Unit? {
        if (Profile.getCurrentProfile() != null) {
            LoginManager.getInstance().logOut()
            return Unit
        }
        return null
    }

    /**
     * isLogin chooses which listener is attached, whether a request is sent, and which cancel or
     * error strings are shown. The fragment is used only to show those messages.
     */
    class LoginCallback(
        private val isLogin:Boolean,
        private val linkTo: PageType,
        private val fragment: InteractiveFragment<*, *>
    ): FacebookCallback<LoginResult?>{

        override fun onSuccess(loginResult: LoginResult?) {
            // If the result, its token or the token string is null, control falls through to
            // onError(...), which shows the login or register error text.
            if (loginResult != null) {
                val accessToken = loginResult.accessToken
                if (accessToken != null) {
                    val facebookAccessToken = accessToken.token

                    if (facebookAccessToken != null) {
                        // The listener is added before execute(), so it is already attached when
                        // the response comes back.
                        val requests = LegacyApiRequests.getInstance()
                        // add listener
                        if (isLogin) {
                            requests.addItem(LoginListener(requests))
                        } else {
                            requests.addItem(RegisterListener(requests))
                        }

                        // request
                        if (isLogin) {
                            // The sender type is null when PushRegisterModul.sender is null.
                            // linkTo is passed through unchanged.
                            LegacyApiRequests.getInstance().facebookLogin2(
                                FacebookRegisterRequest(
                                    facebookAccessToken,
                                    PushRegisterModul.sender?.type
                                ),linkTo
                            ).execute()
                        }
                        // Returning here skips the onError fallback below.
                        return
                    }
                }
            }

            onError(MissingFacebookAccessTokenException())
        }

        /**
         * No listener was added on cancel, so there is nothing to detach.
         */
        override fun onCancel() {
            fragment.showInfo(if (isLogin) R.string.facebook_login_cancel else R.string.facebook_register_cancel)
        }

        override fun onError(error: FacebookException) {
            fragment.showInfo(if (isLogin) R.string.facebook_login_error else R.string.facebook_register_error)
        }

        class RegisterListener(private val requests: LegacyApiRequests):RegisterCallback{
            override fun onError2(endpoint: ApiEndpoint?, code: Int, args: Array<out Any?>?) {
                // The listener is shared on LegacyApiRequests, so errors from other endpoints are
                // ignored. Code 5 for this endpoint detaches it.
                if (ApiEndpoint.FACEBOOK_REGISTER==endpoint) {
                    if (code==5) {
                        requests.removeItem(this)
                    }
                }
            }

            /**
             * Only code 2 detaches the listener; any other code leaves it registered. An ERROR
             * status also ends the Facebook session, so isLoggedIn becomes false.
             */
            override fun onRegister(code: Int,status: ResultStatus,response: RegisterResponse?) {
                if (2==code) {
                    if (ResultStatus.ERROR==status) {
                        logOut()
                    }
                    requests.removeItem(this)
                }
            }
        }

        /**
         * Mirrors RegisterListener for FACEBOOK_LOGIN and onLogin. The pageType argument is not
         * read.
         */
        class LoginListener(private val requests: LegacyApiRequests): app.api.callback.LoginCallback {
            override fun onError2(endpoint: ApiEndpoint?, code: Int, args: Array<out Any?>?) {
                if (ApiEndpoint.FACEBOOK_LOGIN==endpoint) {
                    if (code==5) {
                        requests.removeItem(this)
                    }
                }
            }

            override fun onLogin(code: Int, status: ResultStatus, response: LoginResponse?, pageType: PageType?) {
                if (2==code) {
                    if (ResultStatus.ERROR==status) {
                        logOut()
                    }
                    requests.removeItem(this)
                }
            }
        }
    }
}

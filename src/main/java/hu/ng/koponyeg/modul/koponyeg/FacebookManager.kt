package hu.ng.koponyeg.modul.koponyeg

import android.app.Application
import android.content.pm.PackageManager
import android.util.Base64
import androidx.annotation.Keep
import app.api.types.ApiEndpoint
import app.api.types.KoponyegRequests
import app.api.types.ResultStatus
import app.api.callback.RegisterCallback
import app.core.event.BuildConfig
import app.core.event.log.LogUtil
import app.model.PageType
import app.page.InteractiveFragment
import app.analytics.CrashReporter
import com.facebook.FacebookException
import com.facebook.Profile
import g.f.a0.h_2
import g.f.a0.i_2
import g.f.e_2
import g.f.f_2
import g.f.g_2
import hu.ng.koponyeg.R
import hu.ng.koponyeg.core.AppCore
import hu.ng.koponyeg.exception.MissingFacebookAccessTokenException
import hu.ng.koponyeg.modul.push.register.PushRegisterModul
import hu.ng.koponyeg.services.api.koponyeg.request.FacebookRegisterRequest
import hu.ng.koponyeg.services.api.koponyeg.response.items.user.LoginResponse
import hu.ng.koponyeg.services.api.koponyeg.response.items.user.RegisterResponse
import java.security.MessageDigest

object FacebookManager {

    @get:Keep
    private val requiredAttributes: List<String>
        get() = listOf("email","user_birthday","user_gender")

    // Logs the Base64 encoded SHA hash of each signing certificate
    @Keep
    private fun logFacebookHash() {
        // Runs only when BuildConfig.isDisabled() is true. Any failure is sent to the crash
        // reporter, so initialize() never fails because of this logging.
        if (BuildConfig.isDisabled()) {
            runCatching {
                val info = AppCore.getInstance().packageManager
                    .getPackageInfo("hu.ng.koponyeg", PackageManager.GET_SIGNATURES)

                if (info != null) {
                    // Writes one log line per signing certificate, each hashed with its own
                    // MessageDigest.
                    for (signature in info.signatures) {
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

    val isLoggedIn : Boolean
        get() = Profile.f() != null

    fun initialize(application: Application) {
        if (g_2.x()) {
            g.f.v.g_2.a(application)
        } else {
            LogUtil.info({"FacebookManager"},{"The sdk not initialised yet!"})
            g_2.c()
        }

        logFacebookHash()
    }

    fun login(fragment: InteractiveFragment<*,*>,linkTo: PageType): e_2 = loginOrRegister(true,fragment,linkTo)

    /**
     * The returned e_2 is the same instance registered with the callback below, so results must
     * reach this one for LoginCallback to fire.
     */
    fun loginOrRegister(isLogin:Boolean,fragment: InteractiveFragment<*,*>,linkTo: PageType): e_2 {
        val callbackManager = e_2.a_2.a()

        h_2.e().apply {
            // The callback is registered before m(fragment, null) so it is already in place when
            // the result arrives.
            s(callbackManager,LoginCallback(isLogin,linkTo,fragment))

            m(fragment, null)
        }

        return callbackManager
    }

    /**
     * Returns Unit when a profile existed and o() was called, and null when no profile was
     * present.
     */
    fun logOut(): Unit? {
        if (Profile.f() != null) {
            h_2.e().o()
            return Unit
        }
        return null
    }

    class LoginCallback(
        private val isLogin:Boolean,
        private val linkTo: PageType,
        private val fragment: InteractiveFragment<*, *>
    ): f_2<i_2>{

        override fun onSuccess(loginResult: i_2?) {
            // If the result, its token or the token string is null, control falls through to
            // a(...), which shows the login or register error text.
            if (loginResult != null) {
                val accessToken = loginResult.a()
                if (accessToken != null) {
                    val facebookAccessToken = accessToken.t()

                    if (facebookAccessToken != null) {
                        val requests = KoponyegRequests.getInstance()
                        // add listener
                        if (isLogin) {
                            // The listener is attached before the request executes, so the
                            // response cannot arrive before anyone is listening.
                            requests.addListener(LoginListener(requests))
                        } else {
                            requests.addListener(RegisterListener(requests))
                        }

                        // request
                        if (isLogin) {
                            KoponyegRequests.getInstance().facebookLogin2(
                                FacebookRegisterRequest(
                                    facebookAccessToken,
                                    PushRegisterModul.sender?.type
                                ),linkTo
                            ).execute()
                        }
                        return
                    }
                }
            }

            a(MissingFacebookAccessTokenException())
        }

        override fun onCancel() {
            fragment.showInfo(if (isLogin) R.string.facebook_login_cancel else R.string.facebook_register_cancel)
        }

        override fun a(error: FacebookException) {
            fragment.showInfo(if (isLogin) R.string.facebook_login_error else R.string.facebook_register_error)
        }

        class RegisterListener(private val requests: KoponyegRequests):RegisterCallback{
            override fun onError2(endpoint: ApiEndpoint?, code: Int, args: Array<out Any?>?) {
                // The listener is shared on KoponyegRequests, so errors from other endpoints are
                // ignored. Code 5 for this endpoint detaches it.
                if (ApiEndpoint.FACEBOOK_REGISTER==endpoint) {
                    if (code==5) {
                        requests.removeListener(this)
                    }
                }
            }

            override fun onRegister(code: Int,status: ResultStatus,response: RegisterResponse) {
                // Code 2 ends this listener. An ERROR status also logs out of Facebook, so the SDK
                // session does not outlive a failed server-side registration.
                if (2==code) {
                    if (ResultStatus.ERROR==status) {
                        logOut()
                    }
                    requests.removeListener(this)
                }
            }
        }

        class LoginListener(private val requests: KoponyegRequests): app.shared.core.api.service.client.listener.callback.LoginCallback {
            override fun onError2(endpoint: ApiEndpoint?, code: Int, args: Array<out Any?>?) {
                // Same rule as RegisterListener: only code 5 from FACEBOOK_LOGIN detaches this
                // listener.
                if (ApiEndpoint.FACEBOOK_LOGIN==endpoint) {
                    if (code==5) {
                        requests.removeListener(this)
                    }
                }
            }

            override fun onLogin(code: Int, status: ResultStatus, response: LoginResponse, pageType: PageType) {
                // Code 2 ends the listener, and an ERROR status also logs out of the Facebook
                // session.
                if (2==code) {
                    if (ResultStatus.ERROR==status) {
                        logOut()
                    }
                    requests.removeListener(this)
                }
            }
        }
    }
}

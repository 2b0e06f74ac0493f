/*
 * Runs the change-password screen. On save, the three AppText fields are checked in order, the two
 * new values are compared, and a request is sent through the LegacyApiRequests singleton. The
 * fragment adds itself to that singleton in onStart and removes itself in onStop, so onUserInfo
 * reaches it only while it is started. The matcher field links save attempts: each attempt first
 * detaches the previous mismatch watcher and may then create a new one.
 */
package hu.ng.koponyeg.fragment.activity_index.profile

import android.os.Bundle
import android.text.TextWatcher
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

import hu.ng.koponyeg.R
import hu.ng.koponyeg.fragment.activity_index.auth.RegistrationFragment
import hu.ng.koponyeg.modul.page.PageManager
import hu.ng.koponyeg.services.api.koponyeg.request.ChangePasswordRequest
import hu.ng.koponyeg.services.api.koponyeg.response.items.user.attributes.UserInfoAttributes
import hu.ng.koponyeg.view.app.form.AppText

import app.model.PageType
import app.ui.page.base.ToolbarPageFragment
import app.api.types.LegacyApiRequests
import app.api.types.ResultStatus
import app.api.types.ApiEndpoint
import app.api.callback.UserInfoCallback
import app.platform.KeyboardUtil
import app.form.watcher.MinLengthWatcher
import app.form.watcher.MatchWatcher
import app.form.watcher.NonEmptyWatcher
import app.bottombar.factory.ViewAnimUtil

class ChangePasswordFragment : ToolbarPageFragment(), UserInfoCallback {

    /**
     * Holds the MatchWatcher created after a mismatch so that the next save can remove it from
     * both new-password fields before comparing again. It is null while no mismatch is shown.
     */
    private var matcher: TextWatcher? = null

    @BindView(R.id.change_passsword_save)
    lateinit var saveCard: CardView

    @BindView(R.id.change_password_old_pass)
    lateinit var oldPass: AppText

    @BindView(R.id.change_password_new_pass)
    lateinit var newPass: AppText

    @BindView(R.id.change_password_new_pass_again)
    lateinit var newPassAgain: AppText

    public fun clearInputs() {
        oldPass.clearText()
        newPass.clearText()
        newPassAgain.clearText()
    }


    /**
     * The checked new password is sent as both the new password and its confirmation. Nothing is
     * read back from execute() here.
     */
    fun sendChangeRequest(oldPass: String, newPass: String) {
        val req = ChangePasswordRequest()
        req.currentPassword = oldPass
        req.newPassword = newPass
        req.newPasswordConfirmation = newPass
        LegacyApiRequests.getInstance().changePassword2(req).execute()
    }


    /**
     * Checks for emptiness first and then for the minimum length from RegistrationFragment. For
     * example, a 3-character value fails the second branch whenever that minimum is above 3. On
     * failure it shows the message, creates a watcher for that field and returns false.
     */
    fun validateField(textView: AppText): Boolean {
        val txt = textView.text
        if (txt == null || txt.isEmpty()) {
            textView.setErrorText(resources.getString(R.string.required_field))
            NonEmptyWatcher(textView)
            return false
        } else if (txt.length < RegistrationFragment.MIN_PASSWORD_LENGTH) {
            textView.setErrorText(resources.getString(
                    R.string.password_min_char_required,
                    RegistrationFragment.MIN_PASSWORD_LENGTH.toString()
            ))
            textView.addTextWatcher(MinLengthWatcher(textView, RegistrationFragment.MIN_PASSWORD_LENGTH))
            return false
        } else {
            textView.clearError()
            return true
        }
    }


    @OnClick
    fun changePassword() {
        // Validation stops at the first failing field, so later fields get no new error on this
        // attempt.
        if (!validateField(oldPass)) return
        if (!validateField(newPass)) return
        if (!validateField(newPassAgain)) return
        val newPassTxt = newPass.text ?: ""
        val newPassAgainTxt = newPassAgain.text ?: ""
        // Drops the watcher from an earlier mismatch so the comparison below starts with none
        // attached.
        matcher?.let {
            newPass.removeTextWatcher(it)
            newPassAgain.removeTextWatcher(it)
            matcher = null
        }
        // The confirmation field gets the error when it is non-empty and differs. For example,
        // "abcdef" against "abcdeg" marks newPassAgain and watches it against newPass.
        if ("" != newPassAgainTxt && newPassAgainTxt != newPassTxt) {
            newPass.clearError()
            newPassAgain.setErrorText(
                    resources.getString(R.string.change_password_new_passwords_not_matched_to_up)
            )
            matcher = MatchWatcher(newPassAgain, newPass)
        } else if ("" != newPassTxt && newPassTxt != newPassAgainTxt) {
            newPassAgain.clearError()
            newPass.setErrorText(
                    resources.getString(R.string.change_password_new_passwords_not_matched_to_down)
            )
            matcher = MatchWatcher(newPass, newPassAgain)
        } else {
            newPass.clearError()
            newPassAgain.clearError()
            val txt = oldPass.getText()
            // Moves startLen forward past characters with code 32 or less, then moves endLen back
            // the same way. For " pw \n", startLen ends at 2 and endLen at 3, so "pw" is sent. An
            // empty or all-blank value yields an empty string. Only the old password is trimmed;
            // the new one is sent as typed.
            var startLen = 0
            var endLen = txt.length - 1
            var detectedStart = false
            // trims whitespace and control characters from both ends
            while (startLen <= endLen) {
                val index = if (detectedStart) endLen else startLen
                val match = (txt[index].toInt() <= 32)
                if (!detectedStart) {
                    if (!match) detectedStart = true else startLen++
                } else {
                    if (!match) break else endLen--
                }
            }
            sendChangeRequest(txt.subSequence(startLen, endLen + 1).toString(), newPassTxt)
        }
    }

    /**
     * Reacts only when type is 3. SUCCESS also clears all three fields, and statuses other than
     * SUCCESS or ERROR are ignored.
     */
    override fun <A : UserInfoAttributes> onUserInfo(
            result: ResultStatus,
            type: Int,
            attr: A?,
            userID: Int,
            requestCode: Int,
            linkTo: PageType?
    ) {
        if (type == 3) {
            when (result) {
                ResultStatus.SUCCESS -> {
                    showWarning(R.string.change_password_modify_successfully)
                    clearInputs()
                }
                ResultStatus.ERROR -> showInfo(R.string.change_password_modify_error)
                else -> {}
            }
        }
    }

    /**
     * Pairs with the removal in onStop, so callbacks are received only between these two calls.
     */
    override fun onStart() {
        super<ToolbarPageFragment>.onStart()
        LegacyApiRequests.getInstance().addItem(this)
    }

    override fun onStop() {
        LegacyApiRequests.getInstance().removeItem(this)
        super<ToolbarPageFragment>.onStop()
    }


    /**
     * The layout is inflated before the base implementation runs, because that call returns the
     * content view.
     */
    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, ownBundle: Bundle?, mainBundle: Bundle?): View? {
        inflateView(R.layout.fragment_settings_profile_change_password, container)
        return super.createContentView(inflater, container, ownBundle, mainBundle)
    }

    override fun onContentInflated(contentView: ViewGroup?, barContainer: ViewGroup?) {
        super.onContentInflated(contentView, barContainer)

        ViewAnimUtil.createDefaultAlphaAnimator(saveCard)

        // Lets the keyboard's send action or Enter key on the last field trigger the same save as
        // the button.
        newPassAgain.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(view: TextView, actionKey: Int, event: KeyEvent?): Boolean {
                if (actionKey != EditorInfo.IME_ACTION_SEND && event?.keyCode != KeyEvent.KEYCODE_ENTER) {
                    return false
                }
                // A hardware Enter sends only on key-down; its key-up is consumed.
                if (event != null && event.action != KeyEvent.ACTION_DOWN) return true
                KeyboardUtil.hideKeyboard(view)
                changePassword()
                return true
            }

        })
    }

    override fun onError2(request: ApiEndpoint, errorId: Int, data: Array<out Any?>) {}

    /**
     * The factory ignores its arguments, because this screen needs no input, and enableToStart
     * returns null.
     */
    companion object : PageManager.Binder<ChangePasswordFragment> {

        @JvmStatic
        @Keep
        override fun enableToStart() = null

        @JvmStatic
        @Keep
        override fun newInstance(newBundleArgs: Array<out Any?>): ChangePasswordFragment {
            return ChangePasswordFragment()
        }
    }
}

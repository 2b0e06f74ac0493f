/*
 * Runs the password-reminder screen, which shows either an email form or a result panel by
 * toggling their visibility. send checks that the email is present and well formed before issuing
 * the request through LegacyApiRequests. onMessage handles the reply: on SUCCESS it shows the
 * result panel and empties the field. An email passed to newInstance travels under
 * BUNDLE_TAG_EMAIL and prefills the field. The fragment adds itself to LegacyApiRequests in
 * onStart and removes itself only in onDestroy.
 */
package hu.ng.koponyeg.fragment.activity_index.profile

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.Keep

import butterknife.BindView
import butterknife.OnClick

import com.google.android.material.textview.MaterialTextView

import hu.ng.koponyeg.R
import hu.ng.koponyeg.modul.page.PageManager
import hu.ng.koponyeg.services.api.koponyeg.request.ForgotPasswordRequest
import hu.ng.koponyeg.view.app.form.AppText

import app.ui.page.base.ToolbarPageFragment
import app.api.types.LegacyApiRequests
import app.api.types.ResultStatus
import app.api.types.ApiEndpoint
import app.api.callback.MessageCallback
import app.platform.KeyboardUtil
import app.platform.EmailValidator
import app.bottombar.factory.ViewAnimUtil
import app.bottombar.factory.TextUtil
import app.form.watcher.NonEmptyWatcher
import app.form.watcher.ValidatingWatcher

class ForgotPasswordFragment : ToolbarPageFragment(), MessageCallback {

    @BindView(R.id.forgot_password_form_content)
    lateinit var formContent: LinearLayout

    @BindView(R.id.forgot_password_result_content)
    lateinit var resultContent: LinearLayout

    @BindView(R.id.password_remidner_email)
    lateinit var email: AppText

    @BindView(R.id.forgot_password_result_message)
    lateinit var resultMessage: MaterialTextView

    /**
     * Only swaps the panels back. The email field was already cleared when the result panel was
     * shown.
     */
    fun resetForm() {
        resultContent.visibility = View.GONE
        formContent.visibility = View.VISIBLE
    }

    /**
     * Removal happens here rather than in onStop, so callbacks can still arrive while the fragment
     * is stopped but not destroyed.
     */
    override fun onDestroy() {
        LegacyApiRequests.getInstance().removeItem(this)
        super.onDestroy()
    }

    override fun onStart() {
        super<ToolbarPageFragment>.onStart()
        LegacyApiRequests.getInstance().addItem(this)
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, ownBundle: Bundle?, mainBundle: Bundle?): View? {
        inflateView(R.layout.fragment_forgot_password, container)

        // An empty string is treated as no argument. consumeArgument is called only when a value
        // was actually put into the field.
        val emailValue = (getArgument("BUNDLE_TAG_EMAIL") as String?)
                ?.takeIf { it.isNotEmpty() }
        emailValue?.let {
            email.setText(it)
            consumeArgument("BUNDLE_TAG_EMAIL")
        }

        return super.createContentView(inflater, container,ownBundle, mainBundle)
    }

    override fun onContentInflated(contentView: ViewGroup?, barContainer: ViewGroup?) {
        super.onContentInflated(contentView, barContainer)

        // Adds the default animation to the save control by its id.
        ViewAnimUtil.animateHolderIds(this, R.id.password_reminder_save)

        // The keyboard send action or Enter key submits the form the same way as the button.
        email.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(view: TextView, actionKey: Int, event: KeyEvent?): Boolean {
                if (actionKey != EditorInfo.IME_ACTION_SEND && event?.keyCode != KeyEvent.KEYCODE_ENTER) {
                    return false
                }
                // A hardware Enter sends only on key-down; its key-up is consumed.
                if (event != null && event.action != KeyEvent.ACTION_DOWN) return true
                KeyboardUtil.hideKeyboard(view)
                send()
                return true
            }

        })
    }

    @OnClick
    public fun send() {
        val emailTxt = email.text
        if (emailTxt == null || emailTxt.isEmpty()) {
            email.setErrorText(resources.getString(R.string.required_field))
            NonEmptyWatcher(email)
            return
        }

        if (!EmailValidator.isValidEmail(emailTxt)) {
            email.setErrorText(resources.getString(R.string.requred_email_format))
            ValidatingWatcher(email)
            return
        }

        email.clearError()

        val req = ForgotPasswordRequest(emailTxt)
        LegacyApiRequests.getInstance().forgotPassword2(req).execute()
    }

    /**
     * Whenever the page is left, the form comes back in place of the result panel.
     */
    override fun onUnselected(vararg data: Any?) {
        super.onUnselected(*data)
        resetForm()
    }

    /**
     * On SUCCESS, a null or empty forEmail falls back to the plain welcome text. Otherwise the
     * address is inserted into the success message in the accent colour. ERROR only shows a notice
     * and leaves the form as it is.
     */
    override fun onMessage(checked: ResultStatus, forEmail: String?) {
        when (checked) {
            ResultStatus.SUCCESS -> {
                if (forEmail.isNullOrEmpty()) {
                    resultMessage.setText(R.string.welcome)
                } else {
                    val str = getString(R.string.login_forgotten_password_succ_result_message)
                    TextUtil.formatColoredHtml(
                            resultMessage, str,
                            getAccentColor(), true, forEmail
                    )
                }
                // Forces a redraw after the text has been replaced.
                resultMessage.invalidate()

                formContent.visibility = View.GONE
                resultContent.visibility = View.VISIBLE
                email.clearText()
            }

            ResultStatus.ERROR -> showInfo(R.string.unsuccess_process)

            else -> {}
        }
    }

    override fun onError2(request: ApiEndpoint, errorId: Int, data: Array<out Any?>) {

    }

    companion object : PageManager.Binder<ForgotPasswordFragment> {

        @JvmStatic
        @Keep
        override fun enableToStart(): Nothing? = null

        @JvmStatic
        @Keep
        override fun newInstance(newBundleArgs: Array<out Any?>): ForgotPasswordFragment {
            // Only the first argument is used, and only if it is a non-empty String. For example,
            // arrayOf(42) or arrayOf("") leaves the fragment without an arguments bundle.
            return ForgotPasswordFragment().apply {
                newBundleArgs.firstOrNull()
                        ?.let { it as? String }
                        ?.takeIf { it.isNotEmpty() }
                        ?.let {
                            arguments = Bundle().apply { putString("BUNDLE_TAG_EMAIL", it) }
                        }
            }
        }
    }
}

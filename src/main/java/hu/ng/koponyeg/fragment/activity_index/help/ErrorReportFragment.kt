/*
 * Collects an error report and hands it to an email composer. onContentInflated fills the device
 * and version fields and makes the description a multi-line input whose send action or Enter key
 * calls send. send rejects a blank description by marking the field with an error. Otherwise it
 * formats the field values and a fixed number into a message template. It then passes that
 * message, with a recipient and subject from resources, to EmailComposer.
 */
package hu.ng.koponyeg.fragment.activity_index.help

import android.os.Bundle
import android.text.InputType
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.annotation.Keep
import androidx.cardview.widget.CardView
import app.bottombar.factory.ViewAnimUtil
import app.platform2.DeviceInfo
import app.platform.EmailComposer
import app.platform.KeyboardUtil
import app.ui.page.base.ToolbarPageFragment
import app.form.watcher.NonEmptyWatcher
import butterknife.BindView
import butterknife.OnClick
import hu.ng.koponyeg.R
import hu.ng.koponyeg.modul.page.PageManager
import hu.ng.koponyeg.view.app.form.AppText

class ErrorReportFragment : ToolbarPageFragment() {

    @BindView(R.id.error_report_device_type)
    lateinit var deviceType: AppText

    @BindView(R.id.error_report_app_version)
    lateinit var appVersion: AppText

    @BindView(R.id.error_report_error_message)
    lateinit var errorDescription: AppText

    @BindView(R.id.error_report_send_btn)
    lateinit var sendBtn: CardView


    override fun createContentView(
        inflater: LayoutInflater, container: ViewGroup?,
        ownBundle: Bundle?, mainBundle: Bundle?
    ): View? {
        inflateView(R.layout.fragment_settings_help_error_report, container)
        return super.createContentView(inflater, container, ownBundle, mainBundle)
    }

    override fun onContentInflated(rootView: ViewGroup?, container: ViewGroup?) {
        super.onContentInflated(rootView, container)
        ViewAnimUtil.createDefaultAlphaAnimator(sendBtn)
        deviceType.setText(DeviceInfo.getDeviceName())
        appVersion.setText("v4.6.13")
        // Text starts at the top start corner, and single-line mode is switched off so a long
        // description wraps over several lines.
        errorDescription.setTextGravity(Gravity.START or Gravity.TOP)
        errorDescription.setTextSingleLine(false)
        errorDescription.setInputType(InputType.TYPE_CLASS_TEXT or
                InputType.TYPE_TEXT_FLAG_CAP_SENTENCES or
                InputType.TYPE_TEXT_FLAG_MULTI_LINE)
        // Returns true, consuming the event, for the IME send action and for both key-down and
        // key-up of Enter. Any other action returns false so default editor handling continues.
        errorDescription.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
                if (actionId == EditorInfo.IME_ACTION_SEND ||
                    (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER)
                ) {
                    // The keyboard is hidden before send so the email chooser is not covered by
                    // it. A hardware Enter sends only on key-down; its key-up is consumed.
                    if (event == null || event.action == KeyEvent.ACTION_DOWN) {
                        KeyboardUtil.hideKeyboard(v)
                        send(v)
                    }
                    return true
                }
                return false
            }
        })
    }


    @OnClick
    fun send(view: View) {
        // The input is checked before anything is composed. isBlank is true for empty text and for
        // whitespace only, so "   " also fails. Then the required-field error is shown, a
        // NonEmptyWatcher is attached to the field, and send returns without opening the composer.
        val errorDescriptionText = errorDescription.text
        if (errorDescriptionText.isBlank()) {
            errorDescription.setErrorText(resources.getString(R.string.required_field))
            NonEmptyWatcher(errorDescription)
            return
        } else {
            // A non-blank description clears any error left from an earlier failed attempt.
            errorDescription.clearError()
        }
        // The template arguments are, in order: the trimmed device name, the trimmed version text,
        // a fixed number as text, and the description exactly as typed, not trimmed.
        val message = resources.getString(
            R.string.error_report_message_template,
            deviceType.text.trim(),
            appVersion.text.trim(),
            111.toString(),
            errorDescriptionText
        )
        val emailComposer = EmailComposer.create(hostActivity)
        emailComposer.addToRecipients(resources.getString(R.string.error_report_mail_to))
        emailComposer.setSubject(resources.getString(R.string.error_report_mail_subject))
        emailComposer.setBody(message)
        // Called last, after the recipient, subject and body have been set on the composer.
        emailComposer.sendResource(R.string.send)
    }


    companion object : PageManager.Binder<ErrorReportFragment> {
        @JvmStatic
        @Keep
        override fun newInstance(data: Array<out Any>): ErrorReportFragment = ErrorReportFragment()

        @JvmStatic
        @Keep
        override fun enableToStart(): Void? = null
    }
}

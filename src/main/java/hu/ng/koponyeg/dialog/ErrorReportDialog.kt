/*
 * Lets the user in CrashActivity describe an error and send it by email, together with the device
 * name and version. createContentView inflates and binds the views, fills the device and version
 * labels, and makes the description field multi-line. The keyboard's send action and the Enter key
 * are routed to send, just like the send button. send rejects an empty description; otherwise it
 * builds the mail body from a string template and hands it to EmailComposer. A long-press shows a
 * build label with the expiry date, and the companion creates instances for PageManager.
 */
package hu.ng.koponyeg.dialog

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
import app.core.event.BuildConfig
import app.dialog.content.ContentDialog
import app.form.watcher.NonEmptyWatcher
import app.platform.EmailComposer
import app.platform.KeyboardUtil
import app.bottombar.factory.ViewAnimUtil
import app.platform2.DeviceInfo
import butterknife.BindView
import butterknife.OnClick
import butterknife.OnLongClick
import hu.ng.koponyeg.R
import hu.ng.koponyeg.activity.CrashActivity
import hu.ng.koponyeg.modul.page.PageManager
import hu.ng.koponyeg.view.app.form.AppText

class ErrorReportDialog : ContentDialog<CrashActivity>() {

    @BindView(R.id.error_report_send_btn)
    lateinit var sendBtn: CardView

    @BindView(R.id.error_report_error_message)
    lateinit var errorDescription: AppText

    @BindView(R.id.error_report_device_type)
    lateinit var deviceType: TextView

    @BindView(R.id.error_report_app_version)
    lateinit var appVersion: TextView

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_error_report, container, false)
        // Binding must happen before sendBtn and the other bound fields are used below.
        bindViewTo(view, this)
        ViewAnimUtil.createDefaultAlphaAnimator(sendBtn)

        deviceType.text = DeviceInfo.getDeviceName()
        appVersion.text = "v4.6.13"
        errorDescription.setTextGravity(Gravity.START or Gravity.TOP)
        errorDescription.setTextSingleLine(false)
        errorDescription.setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES or InputType.TYPE_TEXT_FLAG_MULTI_LINE)
        // Only the send action and the Enter key are handled here. Returning false for anything
        // else leaves it to the default handling.
        errorDescription.setOnEditorActionListener { view1, i, keyEvent ->
            if ((i == EditorInfo.IME_ACTION_SEND) || (keyEvent != null && keyEvent.keyCode == KeyEvent.KEYCODE_ENTER)) {
                // A hardware Enter sends only on key-down; its key-up is consumed.
                if (keyEvent == null || keyEvent.action == KeyEvent.ACTION_DOWN) {
                    KeyboardUtil.hideKeyboard(view1)
                    send(view1)
                }
                // true is returned for both the key-down and key-up of Enter, so both count as
                // handled even though only key-down sends.
                return@setOnEditorActionListener true
            }
            false
        }
        return view
    }

    @OnClick
    fun send(view: View) {
        val description = errorDescription.text
        // Only null, or text equal to the empty string, is rejected. Whitespace-only text is not
        // trimmed here and passes.
        if (description == null || "" == description) {
            errorDescription.setErrorText(resources.getString(R.string.required_field))
            NonEmptyWatcher(errorDescription)
        } else {
            errorDescription.clearError()
            val resources = resources
            // The template arguments, in order, are: the device name and the version with leading
            // and trailing characters up to and including space removed, a fixed number, and the
            // description as typed.
            val body = resources.getString(
                    R.string.error_report_message_template_for_crash,
                    deviceType.text.toString().trim { it <= ' ' },
                    appVersion.text.toString().trim { it <= ' ' },
                    111.toString(),
                    description)

            // The recipient, subject and send label all come from string resources. The composer
            // gets the hosting CrashActivity.
            EmailComposer.create(getBaseActivity()).apply {
                addToRecipients(resources.getString(R.string.error_report_mail_to))
                setSubject(resources.getString(R.string.error_report_mail_subject))
                setBody(body)
                sendResource(R.string.send)
            }
        }
    }

    @OnLongClick
    fun showApkDateTimeDetails(): Boolean {
        // Returning true marks the long-press as consumed.
        showMessage("4.6.13_stabile - " + BuildConfig.formatExpiryDate())
        return true
    }

    companion object : PageManager.Binder<ErrorReportDialog>
    {
        @Keep
        @JvmStatic
        override fun newInstance(bundle: Array<Any>): ErrorReportDialog = ErrorReportDialog()

        @Keep
        @JvmStatic
        override fun enableToStart(): Nothing? = null
    }
}

/*
 * Collects email fields on a fluent builder and hands them to the system share chooser as a
 * message/rfc822 intent. An instance comes only from create. Each setter stores a value and
 * returns the same instance so that calls can be chained. Nothing is sent until send or
 * sendResource runs, and they build the intent from whatever was set at that moment. The outcome
 * comes back both as a Boolean and through optional callbacks, and any failure is recorded with
 * CrashReporter.
 */
package app.platform

import android.content.Intent
import android.net.Uri
import androidx.annotation.StringRes
import androidx.annotation.VisibleForTesting
import androidx.core.app.ShareCompat
import app.analytics.CrashReporter
import hu.ng.koponyeg.activity._framweork.BaseActivity

@Suppress("MemberVisibilityCanBePrivate")
class EmailComposer private constructor(private val activity: BaseActivity) {

    /**
     * LinkedHashSet drops duplicate addresses and keeps insertion order, so adding "a@x" twice
     * yields one recipient.
     */
    private val toRecipients = LinkedHashSet<String>()
    private val ccRecipients = LinkedHashSet<String>()
    private val bccRecipients = LinkedHashSet<String>()
    private var subject: String? = null
    private var body: String? = null
    private var attachmentUri: Uri? = null

    fun setBody(body: String): EmailComposer {
        this.body = body
        return this
    }

    @VisibleForTesting
    fun buildIntentBuilder(): ShareCompat.IntentBuilder {
        val builder = ShareCompat.IntentBuilder.from(activity)
        builder.setType("message/rfc822")
        // Each recipient list is added only when it holds at least one address.
        if (toRecipients.isNotEmpty()) {
            builder.addEmailTo(toRecipients.toTypedArray())
        }
        if (ccRecipients.isNotEmpty()) {
            builder.addEmailCc(ccRecipients.toTypedArray())
        }
        if (bccRecipients.isNotEmpty()) {
            builder.addEmailBcc(bccRecipients.toTypedArray())
        }
        subject?.let { builder.setSubject(it) }
        body?.let { builder.setText(it) }
        // The read grant lets the receiving mail app open the attached content URI.
        attachmentUri?.let {
            builder.intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            builder.setStream(it)
        }
        return builder
    }

    fun sendResource(@StringRes resId: Int,
                     onSuccess: (() -> Unit)? = null,
                     onFailure: (() -> Unit)? = null): Boolean = send(
        activity.resources.getString(resId),
        onSuccess,
        onFailure
    )

    fun send(chooserTitle: String,
             onSuccess: (() -> Unit)?,
             onFailure: (() -> Unit)?): Boolean
            = runCatching {
        val builder = buildIntentBuilder()
        builder.setChooserTitle(chooserTitle)
        builder.startChooser()
    }.also {
        if (it.isSuccess) onSuccess?.invoke()
    }.onFailure {
        CrashReporter.recordException(it)
        onFailure?.invoke()
    }.isSuccess

    fun setSubject(subject: String?): EmailComposer {
        // A null subject skips validation and clears any subject set earlier.
        subject?.let { validateNoLineBreaks(it) }
        this.subject = subject
        return this
    }

    fun addToRecipients(address: String): EmailComposer
            = apply {
        toRecipients.add(address)
    }

    companion object {
        fun create(activity: BaseActivity): EmailComposer
                = EmailComposer(activity)

        /**
         * require throws IllegalArgumentException when s holds a CR or an LF, for example
         * "Hi\nthere".
         */
        private fun validateNoLineBreaks(s: String) {
            require(
                s.indexOf('\r') == -1
                    && s.indexOf('\n') == -1
            ) { "Argument must not contain line breaks" }
        }
    }
}

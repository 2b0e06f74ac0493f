/*
 * Holds a message text and an integer level. Level defaults to 1, and string resource ids are
 * resolved to text through the app's resources when the message is built.
 */
package app.inner.message.model

import androidx.annotation.StringRes
import hu.ng.koponyeg.core.AppCore

open class Message2(text: String, level: Int) {

    val text = text
    val level = level

    constructor(text: String) : this(text, 1)

    constructor(@StringRes textId: Int) : this(textId, 1)

    constructor(@StringRes textId: Int, level: Int) : this(AppCore.instance.resources.getString(textId), level)
}

/*
 * A Message2 whose level is always 2, built from text or a string resource.
 */
package app.inner.message.model

import androidx.annotation.StringRes

class StringMessage : Message2 {

    constructor(text: String) : super(text, 2)

    constructor(@StringRes textId: Int) : super(textId, 2)
}

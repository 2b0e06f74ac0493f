/*
 * Reports changed text, which may be null, to the implementer.
 */
package app.callback.view

interface TextCallback {

    fun onTextChanged(text: String?)

}

/*
 * Message target whose shown object is a Toast; it adds no members.
 */
package app.message.view

import android.widget.Toast
import app.message.target.MessageTarget

interface ToastTarget : MessageTarget<Toast>

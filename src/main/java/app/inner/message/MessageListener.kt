/*
 * Callback interface that receives each message posted through InnerMessageModul.
 */
package app.inner.message

import app.inner.message.model.Message2

interface MessageListener {
    fun onMessage(message: Message2)
}

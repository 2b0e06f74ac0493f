/*
 * Extends the base audio notification so each update first applies the base sound and time
 * settings, then shows the article's title and body in a big-text style.
 */
package app.news.detail.audio

import androidx.annotation.CallSuper
import app.news.model.base.BaseArticle
import app.notification.system.channel.NotificationType
import notification.base.NotificationBuilder

open class TitledAudioPresenter<out T : BaseArticle>(
    type: NotificationType,
    artice: T
) : BaseAudioPresenter<T>(type, artice) {

    @CallSuper
    override fun onUpdate(builder: NotificationBuilder) {
        super.onUpdate(builder)
        builder.setBigTextStyle(true, model.title, model.body)
    }
}

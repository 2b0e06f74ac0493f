/*
 * Lets an image show its content description as an in-app message on a long click, and keeps that
 * listener in step with every description change.
 */
package hu.ng.koponyeg.view.other

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatImageView
import app.inner.message.InnerMessageModul
import app.inner.message.model.Message2

class DescriptionImageView @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet? = null,
	defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

	init {
		updateLongClickListener()
	}

	fun updateLongClickListener() {
		// In the layout editor preview, no listener is installed or removed.
		if (isInEditMode) {
			return
		}

		// A long click shows the content description as a message
		setOnLongClickListener(
			if (hasContentDescription()) object : OnLongClickListener {
				override fun onLongClick(view: View): Boolean {
					InnerMessageModul.post(Message2(contentDescription.toString()))
					// Returning true consumes the long click, so no other long-press handling
					// follows.
					return true
				}

			} else null
		)
	}

	/**
	 * A null or empty description counts as absent, which removes the listener.
	 */
	fun hasContentDescription(): Boolean {
		val contentDescription = contentDescription
		return contentDescription != null && contentDescription.isNotEmpty()
	}

	override fun setContentDescription(contentDescription: CharSequence?) {
		super.setContentDescription(contentDescription)
		updateLongClickListener()
	}

	fun setContentDescription(@StringRes contentDescription: Int) {
		setContentDescription(resources.getString(contentDescription))
	}

}

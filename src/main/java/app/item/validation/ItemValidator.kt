/*
 * Static checks used when item modules are registered and when a model list is handed over: a
 * layout id must resolve to a resource entry, a model class may be attached only once, and every
 * non-placeholder model in the list must have a module for its exact runtime class.
 */
package app.item.validation

import android.annotation.SuppressLint
import android.content.Context
import app.item.api.CancelError
import app.item.api.LayoutNotFoundException
import app.item.api.ModelNotAttachedException
import app.item.api.model.PlaceholderModel
import app.ui.list.adapter.model.Identifiable
import com.idanatz.oneadapter.external.modules.ItemModule

class ItemValidator() {

	companion object {

		@SuppressLint("ResourceType")
		@Throws(LayoutNotFoundException::class)
		fun checkLayoutResource(context: Context, layoutResource: Int) {
			// Every failure, whether the lookup throws for an unknown id or the entry name comes
			// back null, is caught here and rethrown as LayoutNotFoundException.
			try {
				if (context.resources.getResourceEntryName(layoutResource) == null) {
					throw NullPointerException()
				}
			} catch (e: Exception) {
				throw LayoutNotFoundException("Layout resource id not found")
			}
		}

        @Throws(CancelError::class)
		fun ensureNotAttached(map: Map<Class<*>, ItemModule<*>>, modelClass: Class<*>) {
			// Keys are compared by exact Class, so attaching a subclass of an already attached
			// model class is not rejected here.
			if (map.containsKey(modelClass)) {
				throw CancelError("ItemModule with model class " + modelClass.simpleName + " already attached")
			}
		}

		fun ensureModelAttached(map: Map<Class<*>, ItemModule<*>>, list: List<Identifiable>) {
			// PlaceholderModel items are skipped, and because the lookup uses the exact runtime
			// class, a subclass of an attached model class still fails. Only the first offender in
			// list order is reported, and an empty list passes.
			val modelNotAttachedClass = list.filter { it !is PlaceholderModel }.firstOrNull {
				map.containsKey(it.javaClass).not()
			}
			modelNotAttachedClass?.apply {
				throw ModelNotAttachedException(
					"did you forget to attach ItemModule? (model: ${modelNotAttachedClass.javaClass})"
				)
			}
		}

	}

}

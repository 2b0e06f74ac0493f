/*
 * Serializable callback carrying current and previous page types, a variant number and any number
 * of nullable extra values.
 */
package app.callback.vararg

import app.model.PageType
import java.io.Serializable

interface VarargCallback : Serializable {
    fun onVarargsEvent(pageType: PageType?, previousType: PageType?, variant: Int, vararg data: Any?)
}

/*
 * Forwards the diffing identity and content checks to the wrapped item. Equality and hash code are
 * based on that item, so wrappers of equal items compare equal.
 */
package app.ui.settings.menu

import com.idanatz.oneadapter.external.interfaces.Diffable

/**
 * Concrete [Diffable] wrapper around an [AbstractSettingsItem].
 */
class SettingsItemWrapper(val item: AbstractSettingsItem) : Diffable {
    override fun getUniqueIdentifier(): Long {
        return item.getUniqueIdentifier()
    }

    override fun areContentTheSame(other: Any): Boolean {
        return item.areContentTheSame(other)
    }

    override fun equals(that: Any?): Boolean {
        if (this === that) return true
        if (that == null || that !is SettingsItemWrapper) return false
        return item == that.item
    }

    /**
     * Uses the same item as equals, which keeps the two consistent.
     */
    override fun hashCode(): Int {
        return item.hashCode()
    }

    override fun toString(): String {
        return "AbstractClassFixer(item=$item)"
    }
}

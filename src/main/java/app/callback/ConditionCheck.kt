/*
 * Exposes one yes/no query that an implementer answers on demand.
 */
package app.callback

interface ConditionCheck {
    fun isEnabled2(): Boolean
}

/*
 * Null-aware helpers that compare two collections by content and check that a collection has
 * elements.
 */
package app.util2

fun <T> hasSameElements(a: Collection<T>?, b: Collection<T>?): Boolean {
    var hasSame = false

    if ((a == null && b == null)) {
        hasSame = true
    } else if ((a != null && b == null) || (a == null && b != null)) {
        // nothing
    } else if (a === b) {
        hasSame = true
    } else if (a!!.size == b!!.size &&
            a.asSequence().map { b.contains(it) }.contains(false).not()) {
        hasSame = true
    }

    return hasSame
}

fun isNotEmpty(collection: Collection<*>?) =
    collection != null && collection.isNotEmpty()

/*
 * Helpers for loosely typed arrays that detect any non-null entry, null out matching entries and
 * find the first element of a class; hasNonNull gates the other two, and isInstanceOf decides type
 * matches.
 */
package app.util2

import app.base.BaseComponent
import hu.ng.koponyeg.models.DummyParcelObject

object ArrayUtils : BaseComponent() {

    @JvmStatic
    fun createObjectArray() =
        arrayOf<Any>(Any())

    @JvmStatic
    fun getDummyParcels() =
        arrayOf<DummyParcelObject>(DummyParcelObject.getInstance())

    @JvmStatic
    fun hasNonNull(array: Array<out Any?>?): Boolean {
        array?.let {
            if (it.isNotEmpty()) {
                it.forEach { item ->
                    if (item != null) {
                        return true
                    }
                }
            }
        }

        return false
    }


    // Removed elements leave a null at their position
    @JvmStatic
    fun removeElement(array: Array<Any?>?, elementToBeRemoved: Any?): Array<out Any?> {
        // A null or all-null array yields a new one-element array holding a plain object instead
        // of a copy.
        if (hasNonNull(array)) {
            val result = arrayOfNulls<Any>(array!!.size)
            var counter = 0

            for (element in array) {
                // Matching uses equals and positions are kept, so removing a from [a, b, a] gives
                // [null, b, null].
                if (element != elementToBeRemoved) {
                    result[counter] = element
                }

                counter++
            }

            return result
        }

        return createObjectArray()
    }

    @JvmStatic
    fun <T> findFirstOfType(array: Array<Any?>?, type: Class<T>?): T? {
        type?.let {

            if (hasNonNull(array)) {

                array!!.forEach { element ->

                    if (isInstanceOf(element, it)) {
                        return element as T
                    }
                }
            }
        }

        return null
    }

    fun isInstanceOf(element: Any?, type: Class<*>): Boolean {
        var result = false

        if (element != null) {

            result = type == element.javaClass ||
                    type.isAssignableFrom(element.javaClass) ||
                    isObject(type, element)
        }

        return result
    }

    /**
     * Besides class checks, a primitive class matches its boxed value, so int's primitive class
     * matches a boxed Integer element.
     */
    private fun isObject(type: Class<*>, element: Any) =
            type == element::class.javaPrimitiveType || type == element.javaClass || type.isAssignableFrom(element.javaClass)
}

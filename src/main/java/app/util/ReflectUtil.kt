package app.util

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

// Loads the class given as first type argument of this class's generic superclass.
val Class<*>.typeArg: Class<*> get() = superTypeArgument.typeToClassName().loadClass()

fun String.loadClass(): Class<*> = Class.forName(this)

/**
 * Class types print as "class a.B", so the six-character prefix is dropped; other types keep their
 * full string.
 */
fun Type.typeToClassName(): String {
    val name = toString()
    return if (name.startsWith("class ")) {
        name.substring(6)
    } else name
}

/**
 * Throws ClassCastException when the superclass is not generic.
 */
val Class<*>.superTypeArgument: Type
    get() = (genericSuperclass as ParameterizedType).actualTypeArguments[0]

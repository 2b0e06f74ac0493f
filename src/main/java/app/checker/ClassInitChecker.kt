/*
 * Records and logs which classes have been initialised: checkInit passes an instance's runtime
 * class to register, which always logs it but keeps it in the list only on local builds.
 */
package app.checker

import androidx.annotation.VisibleForTesting
import app.core.event.BuildConfig
import app.core.event.log.LogUtil

object ClassInitChecker {

    val classes by lazy { arrayListOf<Class<*>>() }

    @JvmStatic
    fun checkInit(value: Any) {
        register(value::class.java)
    }

    @VisibleForTesting
    fun register(clazz: Class<*>) {
        if (BuildConfig.isLocalBuild()) classes.add(clazz)
        LogUtil.info({ "ModulChecker" }) { "The ${clazz.simpleName}.class initialised...   (${clazz.canonicalName})" }
    }
}

/*
 * Answers whether the running device's API level is below, or at or above, a fixed set of Android
 * releases, by comparing Build.VERSION.SDK_INT with the platform version codes. Each isBefore
 * method is the exact negation of the matching OrLater check. The exceptions are isBeforeHoneycomb
 * and isBeforeNougatMr1, which have no counterpart here.
 */
package app.platform2

import android.os.Build
import app.base.BaseComponent

object SdkVersions : BaseComponent() {

    @JvmStatic
    fun isBeforeHoneycomb(): Boolean {
        // HONEYCOMB is API 11, so only API 10 and lower count as before.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB
    }

    @JvmStatic
    fun isJellyBeanOrLater(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN
    }

    @JvmStatic
    fun isJellyBeanMr1OrLater(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
    }

    @JvmStatic
    fun isBeforeJellyBeanMr1(): Boolean {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1
    }

    @JvmStatic
    fun isKitKatOrLater(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
    }

    @JvmStatic
    fun isBeforeKitKat(): Boolean {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT
    }

    @JvmStatic
    fun isLollipopOrLater(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
    }

    @JvmStatic
    fun isBeforeLollipop(): Boolean {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP
    }

    @JvmStatic
    fun isMarshmallowOrLater(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
    }

    @JvmStatic
    fun isNougatOrLater(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
    }

    @JvmStatic
    fun isBeforeNougat(): Boolean {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.N
    }

    /**
     * N_MR1 is API 25, so a device on API 24 counts as both before Nougat MR1 and Nougat or later.
     */
    @JvmStatic
    fun isBeforeNougatMr1(): Boolean {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1
    }

    @JvmStatic
    fun isOreoOrLater(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
    }

    @JvmStatic
    fun isBeforeOreo(): Boolean {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.O
    }
}

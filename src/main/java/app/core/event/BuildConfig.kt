/*
 * Answers build-variant questions from fixed constants: flavor, stage, build type and a packed
 * expiry timestamp. Most answers are cached in lazy Boolean properties, so each comparison runs
 * once on first read and then stays fixed. The helper predicates take a lambda that produces the
 * text to compare; flavor and build type need an exact match, while stage only needs to contain
 * the text. Composite checks build on each other: isLocalBuild relies on isNotReleaseEnabled and
 * isNonProdRelease, which in turn rest on the release and prod checks. The expiry timestamp is
 * parsed into a Calendar and compared with the current time to count the days past expiry.
 */
package app.core.event

import android.annotation.SuppressLint
import app.platform.DateUtils
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.concurrent.TimeUnit

object BuildConfig {
    private const val flavor = "prod"
    private const val stage = "stabile"
    private const val buildType = "release"
    /**
     * Packed as yyyyMMddHHmm digits; getExpiryDate parses the decimal text of this Long with that
     * pattern.
     */
    private const val expiryDate: Long = 202302241713

    /**
     * Lazy delegates evaluate on first access and cache the result, so these act as constant flags
     * for the life of the process.
     */
    private val debugCheck: Boolean by lazy { isBuildType { "debug" } }
    private val releaseCheck: Boolean by lazy { isBuildType { "release" } }
    private val releaseEnabledCheck: Boolean by lazy { isReleaseVariant() && !isDisabled() }
    private val expiryCheck: Boolean by lazy { isExpired(-1) }
    private val nonProdReleaseCheck: Boolean by lazy { !isProd() && isReleaseVariant() }
    private val notReleaseCheck: Boolean by lazy { !isReleaseEnabled() }
    private val devVariantCheck: Boolean by lazy { isProdFlavor { "dev" } }
    private val betaCheck: Boolean by lazy { isStabileFlavor { "beta" } }
    private val alphaCheck: Boolean by lazy { isStabileFlavor { "alpha" } }
    private val stabileCheck: Boolean by lazy { isStabileFlavor { "stabile" } }
    private val expCheck: Boolean by lazy { isProdFlavor { "exp" } }
    private val devFlavorCheck: Boolean by lazy { isStabileFlavor { "dev" } }

    private fun isProdFlavor(check: () -> String): Boolean {
        return check() == flavor
    }

    private fun isBuildType(check: () -> String): Boolean {
        return buildType == check()
    }

    // Matches when the stage name contains the given text
    private fun isStabileFlavor(check: () -> String): Boolean {
        // Example: with stage "stabile", checking "stabile" gives true and checking "beta" gives
        // false.
        return stage.contains(check())
    }

    internal fun isReleaseVariant() = releaseCheck

    internal fun isNonProdRelease() = nonProdReleaseCheck

    /**
     * Returns true only for a non-prod release build whose expiry moment lies more than
     * amountOfDays whole days in the past; zero or a negative grace always gives false. Example:
     * 10 days after expiry, amountOfDays 7 gives 10 > 7, so true; amountOfDays 10 gives false
     * because the test is strictly greater.
     */
    internal fun isExpired(amountOfDays: Int): Boolean {
        if (isNonProdRelease() && amountOfDays > 0) {
            val calendarNow = GregorianCalendar.getInstance()
            val calendarFuture = getExpiryDate()

            if (calendarNow.after(calendarFuture)) {
                val millis = calendarNow.timeInMillis - calendarFuture.timeInMillis
                // toDays truncates, so a partial day past expiry does not count.
                return TimeUnit.MILLISECONDS.toDays(millis) > amountOfDays
            }
        }
        return false
    }

    @JvmStatic
    internal fun isProd(): Boolean {
        return isProdFlavor { "prod" }
    }

    @JvmStatic
    fun isNonProd(): Boolean = !isProd()

    @JvmStatic
    internal fun isDebug(): Boolean = debugCheck

    @JvmStatic
    fun isNotReleaseEnabled(): Boolean = notReleaseCheck

    /**
    * Expiry check without a grace period
    */
    internal fun hasExpired() = expiryCheck

    @JvmStatic
    fun isDisabled() = false

    @JvmStatic
    fun isReleaseEnabled() = releaseEnabledCheck

    /**
     * True when release checks are off, or when this is a release build of a non-prod flavor.
     */
    @JvmStatic
    fun isLocalBuild() = isNotReleaseEnabled() || isNonProdRelease()

    @SuppressLint("SimpleDateFormat")
    internal fun getExpiryDate(): Calendar {
        try {
            val calendar: Calendar = DateUtils.today()
            // Replaces the calendar's time with the parsed expiry moment.
            calendar.time = SimpleDateFormat("yyyyMMddHHmm").parse(expiryDate.toString())
            return calendar
        } catch (exception: ParseException) {
            // A malformed constant surfaces as an unchecked exception with no message or cause, so
            // callers need no checked handling.
            throw RuntimeException()
        }
    }

    @SuppressLint("SimpleDateFormat")
    internal fun formatExpiryDate(): String {
        val format = "yyyy-MM-dd HH:mm"
        // Formats the parsed expiry moment for display at minute precision.
        return SimpleDateFormat(format).format(getExpiryDate().time)
    }

}

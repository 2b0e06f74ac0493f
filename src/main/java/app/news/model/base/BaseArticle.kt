/*
 * Serializable article model holding a string-keyed payload, a title, a body and a date string.
 * The date is parsed on demand into a Calendar kept in a transient field. getTyped converts
 * payload strings to a requested type, falling back to Gson for other types, and subclasses supply
 * a category.
 */
package app.news.model.base

import android.annotation.SuppressLint
import app.platform.DateUtils
import app.analytics.CrashReporter
import com.google.gson.Gson
import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Calendar

@Suppress("UNCHECKED_CAST")
abstract class BaseArticle(
    private val data: Map<String, String>,
    val title: String,
    val body: String,
    private val date: String
) : Serializable {

    // Parsed on first access; stays null (and is retried) while the date can't be parsed
    @Transient
    private var cachedCalendar: Calendar? = null
        @SuppressLint("SimpleDateFormat")
        get() {
            if (field == null) {
                try {
                    // Starts from DateUtils.today() and replaces its time with the parsed instant.
                    // The pattern needs a dot-and-space separated year, month and day followed by
                    // a 24-hour time. On any parse error the field stays null, so the next read
                    // tries again.
                    field = DateUtils.today().apply {
                        val sdf = SimpleDateFormat("yyyy. MM. dd. HH:mm:ss")
                        time = sdf.parse(date)
                    }
                } catch (e: Exception) {
                    field = null
                }
            }
            return field
        }

    val parsedDate: Calendar? get() = cachedCalendar

    // Converts the raw payload value to the requested type; unparsable numbers give null
    fun <T> getTyped(key: String, clazzType: Class<T>): T? {
        return try {
            val rawData = data[key]

            if (rawData != null) {
                // Payload values are always String, so this branch only matches when
                // String::class.java is requested.
                if (rawData.javaClass == clazzType) {
                    rawData as T // As soon as the type match, the cast is safe!
                } else {
                    when {
                        // The numeric branches compare against primitive classes, and
                        // Int::class.java is the primitive int class. For example, "12" gives 12
                        // and "abc" gives null.
                        clazzType == Int::class.java -> rawData.toIntOrNull() as T
                        clazzType == java.lang.Long.TYPE -> rawData.toLongOrNull() as T
                        clazzType == java.lang.Short.TYPE -> rawData.toShortOrNull() as T
                        clazzType == java.lang.Double.TYPE -> rawData.toDoubleOrNull() as T
                        clazzType == java.lang.Float.TYPE -> rawData.toFloatOrNull() as T
                        else -> Gson().fromJson(rawData, clazzType)
                    }
                }
            } else null
        } catch (e: Exception) {
            CrashReporter.recordException(e)
            null
        }
    }


    abstract fun getCategory(): String
}

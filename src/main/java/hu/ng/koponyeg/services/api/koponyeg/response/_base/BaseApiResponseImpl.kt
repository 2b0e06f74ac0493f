/*
 * Gives responses default extension helpers that turn server date strings into Date and Calendar
 * values and a Calendar into epoch milliseconds, yielding null or -1 instead of throwing.
 */
package hu.ng.koponyeg.services.api.koponyeg.response._base

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar

interface BaseApiResponseImpl {

    fun String.toDate(): Date? {
        return try {
            // A new formatter is built on each call, using the default locale and time zone.
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(this)
        } catch (e: Throwable) {
            null
        }
    }

    fun Calendar?.asTimestampt(): Long {
        return this?.timeInMillis ?: -1
    }

    fun Date.toCalendar(): Calendar? {
        return try {
            GregorianCalendar.getInstance().apply {
                time = this@toCalendar
            }
        } catch (e: Throwable) {
            null
        }
    }
}

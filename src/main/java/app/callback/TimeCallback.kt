/*
 * Reports a picked time as hour (0–23), minute (0–59) and its text form.
 */
package app.callback

import androidx.annotation.IntRange

interface TimeCallback {

    fun onTimeSet(@IntRange(from = 0, to = 23) hourOfDay: Int, @IntRange(from = 0, to = 59) minute: Int, time: String)

}

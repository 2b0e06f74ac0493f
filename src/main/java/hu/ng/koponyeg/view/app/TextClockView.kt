/*
 * Text view that animates the current time, formatted by DateFormat with `format`, in an optional
 * time zone. Setting timeZone rebuilds the calendar and redraws at once, and attaching to a window
 * rebuilds it again. When the view turns visible it either starts tickRunnable (customTicker) or
 * updates once. When it turns hidden it removes tickRunnable from the handler. The visible flag
 * makes only true transitions act.
 */
package hu.ng.koponyeg.view.app

import android.content.Context
import android.text.format.DateFormat
import android.util.AttributeSet
import app.popup.base.PlaceholderRunnable
import com.hanks.htextview.evaporate.EvaporateTextView
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.TimeZone

class TextClockView : EvaporateTextView {

    protected constructor() : super(null, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    var format: String? = null

    var customTicker = false
    var visible = false
    lateinit var calendar: Calendar
    var tickRunnable: PlaceholderRunnable? = null
    var ticking = false

    var timeZone: String? = null
        set(value) {
            field = value
            initCalendar(value)
            updateTime()
        }

    fun initCalendar(timeZone: String?) {
        // A null zone uses the device default; an unknown ID gives GMT from TimeZone.getTimeZone.
        if (timeZone != null) {
            calendar = GregorianCalendar.getInstance(TimeZone.getTimeZone(timeZone))
        } else {
            calendar = GregorianCalendar.getInstance()
        }
    }

    fun updateTime() {
        // The calendar must already exist; the timeZone setter creates it before calling this.
        calendar.timeInMillis = System.currentTimeMillis()
        animateText(DateFormat.format(format, calendar))
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        initCalendar(timeZone)
    }

    override fun onVisibilityAggregated(isVisible: Boolean) {
        super.onVisibilityAggregated(isVisible)
        // For example, hidden→visible runs once, while a repeated visible report with visible
        // already true does nothing.
        if (!visible && isVisible) {
            visible = true
            if (customTicker) {
                tickRunnable!!.run()
            } else {
                updateTime()
            }
        } else if (visible && !isVisible) {
            visible = false
            handler.removeCallbacks(tickRunnable)
        }
    }

}

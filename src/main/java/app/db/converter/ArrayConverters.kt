/*
 * Room type converters between comma-separated text and numbers. The reading side is lenient,
 * skipping blank pieces and trimming spaces. A piece that is not a number throws
 * NumberFormatException.
 */
package app.db.converter

import androidx.room.TypeConverter

/**
 * Room converters that store lists and arrays of numbers as comma separated text, for example
 * [1, 2, 7] as "1,2,7". Null stays null, an empty list is stored as "".
 */
object ArrayConverters {

    @TypeConverter
    @JvmStatic
    fun List<Int>?.integersToString(): String? = this?.joinToString(",")

    @TypeConverter
    @JvmStatic
    fun stringToIntegers(value: String?): List<Int>? =
        value?.split(",")?.filter { it.isNotBlank() }?.map { it.trim().toInt() }

    @TypeConverter
    @JvmStatic
    fun toDoubleString(values: Array<Double>?): String? = values?.joinToString(",")

    @TypeConverter
    @JvmStatic
    fun stringToDoubles(value: String?): Array<Double>? =
        value?.split(",")?.filter { it.isNotBlank() }?.map { it.trim().toDouble() }?.toTypedArray()
}
